/*
 * Runs the feedback screen where the user picks one of four feedback types, writes at least ten
 * characters of content, enters an email and may attach gallery images after a storage permission
 * request. Text and chip listeners write the shared fields email, content and type, and each one
 * recomputes the same rule for enabling the submit button. pathList holds the picked image paths
 * in the same order as the adapter items, and the footer add button is removed once two images are
 * present. On submit the images are compressed in a coroutine and passed with the text to the
 * presenter, whose success callback feedBackResult opens the result screen. initListener uses
 * titleBinding, which only initData assigns, so initData has to run first.
 */
package com.td.hyperlink.ui.feedback

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.common.log.LogUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.td.hyperlink.R
import com.td.hyperlink.constant.ActionBarCode
import com.td.hyperlink.constant.ActivityCode
import com.td.hyperlink.databinding.ActivityFeedBackBinding
import com.td.hyperlink.databinding.FootViewBinding
import com.td.hyperlink.databinding.IncludeCustomerTitleBinding
import com.td.hyperlink.dialog.PermissionPromptDialog
import com.td.hyperlink.listener.EPSoftKeyBoardListener
import com.td.hyperlink.model.FeedBackTypeBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.ui.image.ImgPreviewActivity
import com.td.hyperlink.ui.result.SubmitResultActivity
import com.td.hyperlink.util.KeyBroadUtil
import com.td.hyperlink.util.RegularUtil
import com.td.hyperlink.util.SPManager

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Suppresses the lint warning for the touch listener on etContent, which returns false without
 * calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class FeedBackActivity : MvpBaseActivity<ActivityFeedBackBinding, FeedBackContract.View, FeedBackPresenter>(),
    FeedBackContract.View, RxHelper {
    companion object {
        /**
         * Plain launch with no extras, because the screen loads the saved email itself.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, FeedBackActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Bound over the activity root in initData, and reading it before then throws.
     */
    private lateinit var titleBinding: IncludeCustomerTitleBinding
    /**
     * email, content and type mirror the current input, and type stays empty until a chip is
     * tapped, then holds "1" to "4".
     */
    var email = ""
    var content = ""
    var type = ""
    /**
     * Paths from the gallery, kept index-aligned with the adapter so a single position removes
     * from both.
     */
    lateinit var pathList: ArrayList<String>
    /**
     * Receives compressed copies of the pathList images, emptied and refilled on each submit.
     */
    lateinit var files: ArrayList<File>
    /**
     * False while the email text is painted red, and the next edit restores the color and resets
     * it.
     */
    var isVerifyEmail = true
    private val permissions = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    private val types = ArrayList<FeedBackTypeBean>()
    private val feedBackAdapter by lazy { FeedBackAdapter(ArrayList()) }
    private lateinit var footViewBinding: FootViewBinding


    /**
     * Opens the gallery only when every requested permission is granted, so a partial grant just
     * logs, while a denial shows a dialog that can jump to the app's permission settings.
     */
    private fun checkRequestPermission() {
        XXPermissions.with(this)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    LogUtils.i("-----------", "权限通过")
                    if (all) {
                        openPicture()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    LogUtils.i("-----------", "权限禁用")
                    val permissionPromptDialog = PermissionPromptDialog(this@FeedBackActivity)
                    permissionPromptDialog.setContent(getString(R.string.setting_content))
                    permissionPromptDialog.setOnSettingListener(object : PermissionPromptDialog.OnSettingListener {
                        override fun onSettingListener() {
                            XXPermissions.startPermissionActivity(this@FeedBackActivity, permissions)
                        }

                    })
                    permissionPromptDialog.show()
                }
            })
    }

    /**
     * Inflates a fresh footer on each call and overwrites footViewBinding, so removeFooterView in
     * onActivityResult targets the most recent one.
     */
    private fun getFootView(): View {
        footViewBinding = FootViewBinding.inflate(LayoutInflater.from(this))
        footViewBinding.imgAdd.setOnClickListener {
            checkRequestPermission()
        }
        return footViewBinding.root
    }

    private fun openPicture() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // The pick is handled in onActivityResult, which matches on this request code.
        startActivityForResult(intent, ActivityCode.REQUEST_CODE_ALBUM)
    }

    /**
     * Rebuilds every type chip from types, and a tap stores the 1-based index (the third chip
     * gives "3"), marks only that bean checked, then clears and redraws the layout.
     */
    private fun setFlowLayout() {
        val margin = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        // Margins and padding are raw pixels, and one params object is shared by all chips.
        margin.setMargins(12, 12, 12, 12)
        for (i in types.indices) {
            val textView = TextView(this)
            textView.setOnClickListener {
                type = (i + 1).toString()
                // content.length > 9 already implies content is non-empty, so with 10 characters,
                // any chip and a valid email the button is enabled.
                viewBinding!!.tvSubmit.isEnabled = content.length > 0 && type.length > 0 && content.length > 9 && RegularUtil.isEmail(email)
                types[i].checked = true
                for (j in types.indices) {
                    types[j].checked = (i == j)
                }
                // Clearing first stops the recursive redraw from appending a second set of chips.
                viewBinding!!.flowLayout.removeAllViews()
                setFlowLayout()
            }
            textView.text = types[i].info
            if (types[i].checked) {
                textView.setBackgroundResource(R.drawable.btn_radio_checked_shape)
                textView.setTextColor(resources.getColor(R.color.white))
            } else {
                textView.setBackgroundResource(R.drawable.btn_radio_unchecked_shape)
                textView.setTextColor(resources.getColor(R.color.light_black))
            }
            textView.textSize = 14f
            textView.setPadding(8, 6, 8, 6)
            viewBinding!!.flowLayout.addView(textView, margin)
        }
    }

    /**
     * Called by the presenter on success, and finish drops this screen so Back from the result
     * screen skips it.
     */
    override fun feedBackResult() {
        SubmitResultActivity.start(this)
        finish()
    }

    override fun initPresenter(): FeedBackPresenter {
        return FeedBackPresenter()
    }

    override fun initData() {
        titleBinding = IncludeCustomerTitleBinding.bind(viewBinding!!.root)
        titleBinding.title.text = resources.getString(R.string.feed_back)
        // Lets long content scroll inside the field, which works with the touch listener at the
        // end of initListener.
        viewBinding!!.etContent.movementMethod = ScrollingMovementMethod.getInstance()
        // All four start unchecked, so submit stays disabled until a type is tapped.
        types.add(FeedBackTypeBean(resources.getString(R.string.feed_back_type_1), false))
        types.add(FeedBackTypeBean(resources.getString(R.string.feed_back_type_2), false))
        types.add(FeedBackTypeBean(resources.getString(R.string.feed_back_type_3), false))
        types.add(FeedBackTypeBean(resources.getString(R.string.feed_back_type_4), false))
        setFlowLayout()

        files=ArrayList()
        pathList=ArrayList()
        // Prefills from stored user info so the field and the email variable start equal.
        email =SPManager.getUserInfo().userEmail
        viewBinding!!.etEmail.setText(email)

        val imgList = viewBinding!!.imgList
        imgList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        imgList.adapter = feedBackAdapter
        val footView = getFootView()
        // The footer sits at index pathList.size, which is 0 at this point, so the add button is
        // the only item.
        feedBackAdapter.addFooterView(footView, pathList.size, LinearLayout.HORIZONTAL)
    }

    override fun initListener() {
        EPSoftKeyBoardListener.setListener(this, object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            override fun keyBoardShow(height: Int) { }

            // Validates only a non-empty email when the keyboard closes, so an empty field keeps
            // its color.
            override fun keyBoardHide(height: Int) {
                if(email.length>0){
                    isVerifyEmail= if(RegularUtil.isEmail(email)){
                        viewBinding!!.etEmail.setTextColor(resources.getColor(R.color.black))
                        true
                    }else{
                        viewBinding!!.etEmail.setTextColor(resources.getColor(R.color.red))
                        false
                    }
                }
            }

        })

        titleBinding.back.setOnClickListener { finish() }
        // Tapping the background closes the keyboard, which also triggers the keyBoardHide
        // validation.
        viewBinding!!.layout.setOnClickListener { KeyBroadUtil.hideKeyBroad(this) }
        viewBinding!!.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The counter turns orange from 10 characters, so 9 shows a red "9" and 10 shows an
            // orange "10".
            override fun afterTextChanged(s: Editable?) {
                content = viewBinding!!.etContent.text.toString()
                if (content.length > 9) {
                    viewBinding!!.tvNum.setTextColor(getColor(R.color.color_FA7F33))
                } else {
                    viewBinding!!.tvNum.setTextColor(getColor(R.color.red))
                }
                viewBinding!!.tvNum.text = content.length.toString()
                viewBinding!!.tvSubmit.isEnabled = content.length > 0 && type.length > 0 && content.length > 9 && RegularUtil.isEmail(email)
            }
        })

        // img_add on a data item opens a preview under the "url" key, while img_close removes the
        // same position from pathList and the adapter.
        feedBackAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.img_add -> {
                    val targetUrl = adapter.data[position] as String
                    val bundle = Bundle()
                    bundle.putString("url", targetUrl)
                    ImgPreviewActivity.start(this@FeedBackActivity, bundle)
                }
                R.id.img_close -> {
                    pathList.removeAt(position)
                    adapter.removeAt(position)
                    // With two images the footer was removed, so closing one brings the size to 1
                    // and a new add button is placed at index 1.
                    if (pathList.size == 1) {
                        adapter.addFooterView(getFootView(),pathList.size,LinearLayout.HORIZONTAL)
                    }
                }
            }
        }

        viewBinding!!.etEmail.addTextChangedListener(object : TextWatcher {
            // The first keystroke after an error color restores the neutral color before the text
            // changes.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if(!isVerifyEmail){
                    viewBinding!!.etEmail.setTextColor(resources.getColor(R.color.color_333333))
                    isVerifyEmail=true
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                email = viewBinding!!.etEmail.text.toString()
                viewBinding!!.tvSubmit.isEnabled = content.length > 0 && type.length > 0 && content.length > 9 && RegularUtil.isEmail(email)
            }
        })

        // Gaining focus with an invalid email, including an empty prefill, marks the field red at
        // once.
        viewBinding!!.etEmail.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                if (!RegularUtil.isEmail(email)){
                    viewBinding!!.etEmail.setTextColor(getColor(R.color.red))
                    isVerifyEmail=false
                }
            }
        }

        // The email is re-read from the field, an invalid one only turns red, and a valid one
        // starts the progress dialog and the upload.
        viewBinding!!.tvSubmit.doubleClickView().subscribe {
            KeyBroadUtil.hideKeyBroad(this)
            email=viewBinding!!.etEmail.text.toString()
            if(!RegularUtil.isEmail(email)){
                viewBinding!!.etEmail.setTextColor(resources.getColor(R.color.red))
            }else{
                viewBinding!!.etEmail.setTextColor(resources.getColor(R.color.black))
                showProgress()
                // On the main thread, where the UI changes pathList; a failure hides the progress
                // and is shown instead of crashing the app.
                GlobalScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
                    hideProgress()
                    showFailed(getString(R.string.customer_upload_failure))
                }) {
                    // Compression suspends per image, so files fills in order from a copy of
                    // pathList before addFeedBack is called once with all of them.
                    files.clear()
                    pathList.toList().forEach {
                        val file = File(it)
                        val compressedImageFile = Compressor.compress(this@FeedBackActivity, file) {
                            quality(80)
                            format(Bitmap.CompressFormat.JPEG)
                            // Compressor keeps lowering quality until each JPEG is at most
                            // 2_097_152 bytes, which is 2 MiB.
                            size(2_097_152)
                        }
                        files.add(compressedImageFile)
                    }
                    presenter?.addFeedBack(email, content, type, files)
                }
            }
        }

        // While a finger is down or moving, the parent may not intercept, so the field's own
        // scrolling wins over the outer container. UP releases this, and returning false leaves
        // normal EditText handling in place.
        viewBinding!!.etContent.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> v.parent.requestDisallowInterceptTouchEvent(true)
            }
            false
        }
    }

    /**
     * 系统相册返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the album request with a non-null intent, and resolves the content Uri to a
        // file path from the first row of the DATA column.
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == ActivityCode.REQUEST_CODE_ALBUM) {
            val imgUrl = data.data
            if (imgUrl != null) {
                Log.i("系统相册返回的路径", "imgUrl:$imgUrl")
                val imgProjection = arrayOf(MediaStore.Images.ImageColumns.DATA)
                val cursor = contentResolver.query(imgUrl, imgProjection, null, null, null)
                val columnIndex = cursor!!.getColumnIndex(imgProjection[0])
                cursor.moveToFirst()
                var imgPath = cursor.getString(columnIndex)
                cursor.close()
                Log.i("系统相册返回的路径", "imgUrl:$imgPath")
                // The list is resubmitted whole, and reaching two images removes the add button,
                // which caps the picks at two.
                pathList.add(imgPath)
                feedBackAdapter.setList(pathList)
                if(pathList.size==2){
                    feedBackAdapter.removeFooterView(footViewBinding.root)
                }
            }
        }
    }

    override fun showFailed(reason: String) {
        // Failure reasons from the presenter are shown as a toast.
        showToast(reason)
    }

    override fun showProgress() {
        // Both progress calls do nothing when progressDialog is null.
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.hideDialog()
    }

    override fun isBindLifeCycle(): Boolean {
        return true
    }

    override fun isCheckNet(): Boolean {
        return false
    }

    override fun isKeyBoard(): Int {
        return ActionBarCode.SOFTKEY
    }
}
