/*
 * Pairs the help items for a category with the full list of category tabs.
 */
package com.td.hyperlink.model

import java.util.ArrayList

data class HelpTypeBean(
    var data:ArrayList<HelpTypeItemBean>,//类型内容
    var type:ArrayList<HelpTypeTabBean>,//所有类型
)
