/*
 * Prepares images for saving. compressImage re-encodes a decoded file as PNG, and only when that
 * exceeds 3 MB does it retry lower JPEG quality values and write the result (JPEG data) to a new
 * file. resizeBitmap scales an image to 1280x720 or 720x1280 and writes it as PNG. Both name their
 * output through saveLocalFilePath, which uses the public Pictures folder and a per-second
 * timestamp. Two saves within the same second therefore share a name, and the later one overwrites
 * the earlier.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Environment
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
object FileUtil {
    private fun saveLocalFilePath():String{
        val timeStamp: String =
            SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        // The name is "hyperlink_" plus a 14-digit yyyyMMddHHmmss stamp and ".png", placed under
        // the external storage root in Pictures.
        val imageFileName = "hyperlink_$timeStamp.png"
        return Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES + "/" + imageFileName
    }

    /**
     * 压缩图片
     */
    fun compressImage(path: String): File? {
        // A file that cannot be decoded gives null at once.
        var bitmap =  BitmapFactory.decodeFile(path)?:return null
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        // Size is compared in whole KB against 3 * 1024 KB. For example, 3,146,000 bytes is 3072
        // KB after integer division, which is not over the limit.
        if (stream.toByteArray().size / 1024 > 3 * 1024) { //限制大小
            Log.i("----FileUtil---","图片大小大于3M压缩")
            var options = 99
            // options takes the values 99, 89, … 9, then becomes -1 and stops the loop, so there
            // are at most ten passes. JPEG is used because PNG ignores the quality value.
            while (stream.toByteArray().size / 1024 > 3 * 1024 && options > 0) {
                stream.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream)
                options -= 10
            }
            val isBm = ByteArrayInputStream(stream.toByteArray())
            // The last encoded bytes are decoded again so the saved bitmap reflects them, and it is
            // saved at the last pass's quality. A write failure returns null.
            bitmap = BitmapFactory.decodeStream(isBm, null, null)
            val saveFile = File(saveLocalFilePath())
            try {
                FileOutputStream(saveFile).use { fos ->
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, options + 10, fos)
                    fos.flush()
                }
                return saveFile
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }else{
            Log.i("----FileUtil---","图片大小小于3M不压缩")
            // A small image comes back as the original file, and no copy is written.
            return File(path)
        }
    }

    /**
     * 调整图片尺寸
     */
    fun resizeBitmap(path:String?):File{
        // The path must decode to a bitmap, because a null result makes bitmap.width throw.
        val bitmap = BitmapFactory.decodeFile(path)
        var width = bitmap.width
        var height = bitmap.height

        val scaleW: Float
        val scaleH: Float
        // The longer side maps to 1280 and the shorter to 720, with each axis scaled on its own.
        // For example, 2000x1000 gets scales 0.64 and 0.72, giving 1280x720. A square image takes
        // the else branch and becomes 720x1280.
        if (width> height){
            scaleW =1280/width.toFloat()
            scaleH =720/height.toFloat()
        }else{
            scaleW =720/width.toFloat()
            scaleH =1280/height.toFloat()
        }
        // 获取想要缩放的matrix
        val matrix = Matrix()
        matrix.postScale(scaleW, scaleH)
        // 获取新的bitmap
        val newBitmap = Bitmap.createBitmap(bitmap,0,0,width, height,matrix, true)

        //释放原始bitmap
        // At exactly 1280x720 or 720x1280 createBitmap returns the original itself, which is kept.
        if (newBitmap != bitmap) bitmap.recycle()

        // The original bitmap is recycled at this point unless it is newBitmap, so only newBitmap
        // may be used.
        val saveFile = File(saveLocalFilePath())
        try {
            FileOutputStream(saveFile).use { fos ->
                newBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.flush()
            }
            return saveFile
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The File is returned even when writing failed, so it may point to a missing or partial
        // file.
        return saveFile
    }
}
