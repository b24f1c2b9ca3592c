/*
 * Holds one activity entry as text: a picture link, a time, a title and a target link. Each
 * defaults to an empty string.
 */
package com.td.hyperlink.model

class ActivityBean {
    var picUrl: String = "" // 图片
    var time: String = "" // 时间
    var title: String = "" // 标题
    var url: String = ""  // 链接

    override fun toString(): String {
        return "ActivityBean(picUrl='$picUrl', time='$time', title='$title', url='$url')"
    }


}
