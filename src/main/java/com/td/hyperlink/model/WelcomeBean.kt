/*
 * Token plus nullable user and version; toString prints null for absent parts.
 */
package com.td.hyperlink.model

class WelcomeBean {
    var token: String = ""
    var user: UserInfoBean? = null
    var version: CheckVersionBean? = null
    override fun toString(): String {
        return "WelcomeBean(token='$token', user=$user, version=$version)"
    }
}
