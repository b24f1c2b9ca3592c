/*
 * Pairs a help type's code with its name, using data-class equality.
 */
package com.td.hyperlink.model

data class HelpTypeTabBean(
    var helpTypeCode: String,
    var helpTypeName: String
)
