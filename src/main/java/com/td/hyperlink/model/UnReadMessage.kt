/*
 * Wraps a single mutable hasNew flag in a data class.
 */
package com.td.hyperlink.model

data class UnReadMessage(
    var hasNew: Boolean
)
