/*
 * Request codes for activity results; they are var, so they can be reassigned.
 */
package com.td.hyperlink.constant

object ActivityCode {
    var VPN_REQUEST_CODE = 15
    var REQUEST_VERIFY_CODE = 1001
    var REQUEST_CODE_ALBUM = 4097
    var VIDEO = 4098
    var AREA_CODE = 1002
    var HELP_CODE = 1003
}
