/*
 * Integer codes for action-bar modes: normal, soft key and media file.
 */
package com.td.hyperlink.constant

object ActionBarCode {
    val NORMAL = 0
    val SOFTKEY = 1
    val MEDIAFILE = 2
}
