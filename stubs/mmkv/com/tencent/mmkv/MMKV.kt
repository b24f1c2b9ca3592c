/*
 * Stand-in for Tencent's MMKV key-value store, whose served AAR loads native code built for Android
 * that can't load on the JVM host (Robolectric). It keeps only what the app calls: initialize, which
 * prepares the store's root folder under the app's files and returns its path, and mmkvWithID, which
 * opens a named store (kept in the platform's SharedPreferences under "mmkv_<id>").
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MMKV private constructor(val preferences: SharedPreferences) {

    companion object {
        const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            val root = File(context.filesDir, "mmkv")
            root.mkdirs()
            return root.path
        }

        @JvmStatic
        fun mmkvWithID(id: String, mode: Int): MMKV {
            val appContext = checkNotNull(context) { "MMKV.initialize must be called first" }
            return MMKV(appContext.getSharedPreferences("mmkv_$id", Context.MODE_PRIVATE))
        }
    }
}
