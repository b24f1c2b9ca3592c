/*
 * Holds only an info string, which starts empty.
 */
package com.td.hyperlink.model

class NoBody {
    var info = ""
}
