/*
 * Data class pairing an AreaBean list with three country strings and a show flag that defaults to
 * false.
 */
package com.td.hyperlink.model

data class CountryBean(
    var area: ArrayList<AreaBean>,
    var areaCountryCode: String,
    var areaCountryEn: String,
    var areaCountryZh: String,
    var show: Boolean = false
) {
}
