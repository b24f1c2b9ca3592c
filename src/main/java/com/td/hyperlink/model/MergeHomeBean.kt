/*
 * Gathers a version-check bean, one notice and a notice list into one object; the two beans start
 * null, the list starts empty.
 */
package com.td.hyperlink.model

import java.util.ArrayList

class MergeHomeBean {
    var checkVersionBean: CheckVersionBean? = null
    var noticeInfo: NoticeBean? = null
    var noticeList:ArrayList<NoticeListBean>? = ArrayList()
    override fun toString(): String {
        return "MergeHomeBean(checkVersionBean=$checkVersionBean, noticeInfo=$noticeInfo,noticeList=$noticeList)"
    }
}
