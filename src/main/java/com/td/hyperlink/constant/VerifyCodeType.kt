/*
 * The verifyType values sent with email codes: REGISTER verifies the account's email, PASSWORD
 * allows a password reset.
 */
package com.td.hyperlink.constant

object VerifyCodeType {
    const val REGISTER = "register"
    const val PASSWORD = "password"
}
