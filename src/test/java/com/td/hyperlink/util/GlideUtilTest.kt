/*
 * GlideUtil's local-picture loads, which on Android 10 and later look the file up in the media
 * store first.
 */
package com.td.hyperlink.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import com.td.hyperlink.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class GlideUtilTest : AppTest() {

    /** The media store: every query finds one row, and the cursors it gave are kept. */
    class Media : ContentProvider() {
        companion object { val cursors = ArrayList<MatrixCursor>() }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID)).apply { addRow(arrayOf(7)); cursors += this }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun mediaStoreLookupClosesItsCursor() {
        Robolectric.setupContentProvider(Media::class.java, "media")
        val app = RuntimeEnvironment.getApplication()
        GlideUtil.setResizeImage(app, "/sdcard/Pictures/a.png", ImageView(app))
        GlideUtil.setLocalFileSizeImage(app, "/sdcard/Pictures/b.png", ImageView(app))
        assertTrue(Media.cursors.size == 2 && Media.cursors.all { it.isClosed })
    }
}
