/*
 * Small helpers for the XRay core: packagePath gives the app's private data folder (the parent of
 * its files folder), ending with a separator.
 */
package com.td.hyperlink.util

import android.content.Context
import java.io.File

object Utils {
    fun packagePath(context: Context): String = context.filesDir.parent!! + File.separator
}
