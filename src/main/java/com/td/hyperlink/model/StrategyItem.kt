/*
 * Data class whose equality covers all five fields; only code is read-only.
 */
package com.td.hyperlink.model

data class StrategyItem(
    var imgRes: Int,
    var resId: Int,
    var isChecked: Boolean,
    var infoId: Int,
    val code: Int
)
