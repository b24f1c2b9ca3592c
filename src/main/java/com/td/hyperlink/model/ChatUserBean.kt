/*
 * Holds a mutable user name and email, both required at construction.
 */
package com.td.hyperlink.model

class ChatUserBean(var userName: String, var userEmail: String) {
}
