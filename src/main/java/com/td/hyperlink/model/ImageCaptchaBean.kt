/*
 * Holds an image captcha's id and Base64 image text, both nullable and starting empty.
 */
package com.td.hyperlink.model

class ImageCaptchaBean {
    //id	图形验证码的id
    var id: String? = ""

    //img	图形验证码的图片格式为base64（只用于获取图形验证码）
    var img: String? = ""

    override fun toString(): String {
        return "ImageCaptchaBean(id=$id, img=$img)"
    }
}
