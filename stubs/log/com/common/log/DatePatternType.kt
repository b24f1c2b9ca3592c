/*
 * Stand-in for com.common.log's DatePatternType: how often the daily file appender starts a new
 * file. Each value holds the date pattern that names a period and its rolled file.
 */
package com.common.log

enum class DatePatternType(val pattern: String) {
    /** A new file each day; rolled files are named "<file name>.yyyy-MM-dd". */
    TOP_OF_DAY("yyyy-MM-dd")
}
