/*
 * Mutable file type and url pair, both starting as empty strings.
 */
package com.td.hyperlink.model

class UploadFileBean {
    var fileType: String = ""
    var url: String = ""
    override fun toString(): String {
        return "UploadFileBean(fileType='$fileType', url='$url')"
    }
}
