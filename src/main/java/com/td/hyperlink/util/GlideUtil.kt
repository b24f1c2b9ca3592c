/*
 * Wraps Glide image loading in one-call helpers that each build a request for a context and a
 * target ImageView, differing in caching, placeholders, crop, decode size and rounded corners. The
 * local-file helpers branch on the Android version: below Android 10 they load the File directly,
 * and from Android 10 on they first turn the path into a MediaStore content URI with
 * getImageContentUri, which may insert a new MediaStore row. The calls share no state.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.td.hyperlink.R
import java.io.File

/**
 * The lint suppression covers the RequestOptions calls whose return values are dropped; a freshly
 * built RequestOptions is changed in place, so those calls still take effect.
 */
@SuppressLint("CheckResult")
object GlideUtil {
    /**
     * Skips the disk cache, so a repeated load of the same url is fetched and decoded again unless
     * Glide's memory cache still holds it.
     */
    fun loadImage(context: Context, url:Any,imageView: ImageView) {
          Glide.with(context).load(url)
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .into(imageView)
    }

    /**
     * The same drawable id serves as the placeholder while loading and as the image shown when the
     * load fails.
     */
    fun loadImage(context: Context, url:Any,errorId:Int,imageView: ImageView) {
        Glide.with(context).load(url)
            .placeholder(errorId)
            .error(errorId)
            .into(imageView)
    }

    /**
     * Works like the placeholder variant of loadImage, but the fallback is always the fixed
     * recommend background.
     */
    fun loadCountryImage(context: Context, url:Any,imageView: ImageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.main_bg_recommend)
            .error(R.mipmap.main_bg_recommend)
            .into(imageView)
    }
    /**
     * Uses the same uncached load as the first loadImage, plus centerCrop, so the image fills the
     * view and any overflow is cut off.
     */
    fun loadVideoImage(context: Context, url:Any,imageView: ImageView) {
        Glide.with(context).load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .into(imageView)
    }

    fun setImage(context: Context, resId:Int,errorId:Int,imageView: ImageView) {
        Glide.with(context).load(resId)
            .error(errorId)
            .placeholder(errorId)
            .into(imageView)
    }


    fun setVideoThumb(context: Context,path: String,imageView: ImageView){
        // frame(1000) and centerCrop apply to this request only, not to the request manager that
        // other loads with the same context share. The frame time is in microseconds, so the
        // thumbnail comes from 1 ms into the video.
        Glide.with(context)
            .load(path).apply(RequestOptions().frame(1000).centerCrop())
            .placeholder(R.color.color_e1e0e0).error(R.color.color_e1e0e0).override(240,320)
            .into(imageView)
    }

    fun setResizeImage(context: Context,path: String,imageView: ImageView){
        val options = RequestOptions()
        // The corner radius is 10 pixels, and override(240,320) makes Glide decode at that width
        // and height instead of the file's full size.
        options.transform(RoundedCorners(10))
        options.override(240,320)
        // Android 10 is API 29; below it the raw path is read as a File, otherwise the path goes
        // through the MediaStore lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//9.0 ==28
            Glide.with(context).load(File(path)).apply(options).into(imageView)
        }else{
            val uri = getImageContentUri(context, path)
            // The non-null assertion throws when getImageContentUri finds no row and inserts none,
            // for example when the file does not exist.
            Glide.with(context).load(uri!!).apply(options).into(imageView)
        }
    }

    fun setChatImage(context: Context,url: String,imageView: ImageView){
        // All options sit in one RequestOptions: 10 px corners, a 240x320 decode size, and the
        // grey colour as both placeholder and error image.
        val options = RequestOptions()
        options.transform(RoundedCorners(10))
        options.override(240,320)
        options.placeholder(R.color.color_e1e0e0)
        options.error(R.color.color_e1e0e0)
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    fun setLocalFileSizeImage(context: Context?, path:String?, imageView: ImageView?){
        // Sets a 300 ms cross-fade; setCrossFadeEnabled(true) fades the previous drawable out
        // while the new one fades in.
        val factory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        val optionsPlace = RequestOptions()

        // The memory cache is skipped, but DiskCacheStrategy.ALL keeps both source and transformed
        // data on disk, so a reload reads from disk rather than memory.
        optionsPlace.skipMemoryCache(true)
        optionsPlace.diskCacheStrategy(DiskCacheStrategy.ALL)

        // Uses a 20 px radius, larger than the 10 px of the chat and resize helpers.
        optionsPlace.transform(RoundedCorners(20))
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//9.0 ==28
            Glide.with(context!!)
                .load(File(path!!))
                .apply(optionsPlace).transition(
                DrawableTransitionOptions.with(
                    factory
                )
            ).into(imageView!!)
        }else{
            var uri: Uri? = null
            // The MediaStore lookup only runs when both context and path are present; otherwise
            // uri stays null and the assertion below throws.
            if (context != null && path != null) {
                uri = getImageContentUri(context, path)
            }
            Glide.with(context!!)
                .load(uri!!)
                .apply(optionsPlace).transition(
                DrawableTransitionOptions.with(
                    factory
                )
            ).into(imageView!!)
        }
    }

    fun setLocalImage(context: Context,resId: Int,imageView: ImageView){
        // Applies the same 300 ms cross-fade and 20 px corners as setLocalFileSizeImage, but to a
        // resource id and with Glide's default caching.
        val factory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        val optionsPlace = RequestOptions()
        optionsPlace.transform(RoundedCorners(20))
        Glide.with(context)
            .load(resId)
            .apply(optionsPlace).transition(
                DrawableTransitionOptions.with(
                    factory
                )
            ).into(imageView)
    }


    /**
     * 播放gif图片
     * */
    fun setGifImage(context: Context,resId:Int,imageView: ImageView){
        // asGif makes Glide decode to a GifDrawable, and the load fails if the resource is not a
        // GIF.
        Glide.with(context)
            .asGif()
            .load(resId)
            .into(imageView)
    }
    @SuppressLint("Range")
    private fun getImageContentUri(context: Context, path: String): Uri? {
        // Looks up the MediaStore image row whose _data column equals the given absolute path and
        // asks only for its _id; use closes the cursor on every path.
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf("_id"),
            "_data=? ",
            arrayOf(path), null
        )
        return cursor.use {
            if (cursor != null && cursor.moveToFirst()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/images/media")
                Uri.withAppendedPath(baseUri, "" + id)
            } else {
                // With no matching row, an existing file is registered by inserting its path into
                // MediaStore, and the URI that insert returns is used; a missing file gives null.
                if (File(path).exists()) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, path)
                    context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                } else {
                    null
                }
            }
        }
    }

}
