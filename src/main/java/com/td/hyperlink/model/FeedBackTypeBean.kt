/*
 * Holds one feedback type's text with a mutable checked flag for selection.
 */
package com.td.hyperlink.model

data class FeedBackTypeBean(
    var info:String,
    var checked:Boolean
)
