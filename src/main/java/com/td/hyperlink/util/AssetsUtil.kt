/*
 * Copies a file bundled under the app's assets "config" folder into a "setting" folder inside the
 * app-specific external files directory, then returns the copy's path. It returns null when any
 * step throws an IOException.
 */
package com.td.hyperlink.util

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AssetsUtil {
    fun copyAssetToLocal(context: Context, fileName: String?): String? {
        return try {
            val directory = context.getExternalFilesDir("setting")!!.path
            val settingPath = File(directory)
            // mkdirs also creates any missing parent folders. An existing folder is reused, and an
            // older copy with the same name is overwritten.
            if (!settingPath.exists()) {
                settingPath.mkdirs()
            }
            //创建输入流
            val inputStream = context.assets.open("config/$fileName")
            //创建输出流
            val destFile = File(settingPath, fileName)
            val outputStream = FileOutputStream(destFile)
            //将asset中的文件copy到sdcard中
            val buf = ByteArray(1024)
            var len: Int
            // read returns -1 at end of stream, and the last chunk may hold fewer than 1024 bytes,
            // so only len bytes are written each pass.
            while (true) {
                len = inputStream.read(buf)
                if (len == -1) break
                outputStream.write(buf, 0, len)
            }
            outputStream.flush()
            inputStream.close()
            outputStream.close()
            destFile.path
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
