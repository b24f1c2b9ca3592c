/*
 * Mutable holder for version name and code, message, apkUrl, isUpdate and update time, with empty
 * or zero defaults; toString lists every field.
 */
package com.td.hyperlink.model

class CheckVersionBean {
    var versionName: String = ""
    var versionCode: Int = 0
    var message: String = ""
    var apkUrl: String = ""
    var isUpdate: Int = 0
    var updateTime: String = ""

    override fun toString(): String {
        return "CheckVersionBean(versionName='$versionName', versionCode=$versionCode, message='$message', apkUrl='$apkUrl', isUpdate=$isUpdate, updateTime='$updateTime')"
    }

}
