/*
 * Data class holding one Boolean flag, isReade, which equals and hashCode compare.
 */
package com.td.hyperlink.model

data class CheckTokenBean(var isReade: Boolean) {
}
