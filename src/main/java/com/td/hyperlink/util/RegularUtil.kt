/*
 * Input checks for the account screens. An email is name@domain.tld. A password has 6 to 20
 * visible ASCII characters (no spaces) and holds at least one letter and one digit.
 */
package com.td.hyperlink.util

object RegularUtil {
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
    private val PASSWORD = Regex("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{6,20}$")

    fun isEmail(email: String): Boolean = EMAIL.matches(email)

    fun isPwd(pwd: String): Boolean = PASSWORD.matches(pwd)
}
