/*
 * Shows a two-page onboarding pager with a row of dot indicators, flips pages forward
 * automatically, then routes the user onward once they leave. initData fills the fragment list,
 * builds one dot per fragment, attaches the adapter and page listener, and starts a two-second
 * interval. Each tick moves the shared index forward until the last page. Dragging the pager calls
 * clearComposite. The next button records that the guide was seen and picks registration, login or
 * the main screen from stored flags.
 */
package com.td.hyperlink.ui.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.td.hyperlink.R
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.base.FragmentTabAdapter
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityGuideBinding
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.ui.guide.fragment.GuideFragment1
import com.td.hyperlink.ui.guide.fragment.GuideFragment2
import com.td.hyperlink.ui.login.LoginActivity
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.register.RegisterActivity
import com.td.hyperlink.util.SPManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class GuideActivity : BaseActivity<ActivityGuideBinding>(), RxHelper {


    /**
     * Page that auto-play last moved to; only the interval advances it, while manual swipes leave
     * it unchanged.
     */
    private var index = 0
    /**
     * Created empty on first access in initData; the real fragments arrive later through setList
     * after the adapter is attached.
     */
    private val viewpagerAdapter: FragmentTabAdapter by lazy {
        FragmentTabAdapter(supportFragmentManager, ArrayList())
    }


    private var imgList: ArrayList<ImageView> = ArrayList()

    private val mOnPageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * necessarily complete.
             *
             * @param position Position index of the new selected page.
             */
            override fun onPageSelected(position: Int) {

                // Repaints every dot so exactly one is checked. With two pages, selecting position
                // 1 gives dot 0 unchecked and dot 1 checked.
                for ((index, image) in imgList.withIndex()) {

                    if (index == position) {
                        image.setBackgroundResource(R.drawable.guide_dot_checked)
                    } else {
                        image.setBackgroundResource(R.drawable.guide_dot_unchecked)
                    }
                }
            }

            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             * @param position Position index of the first page currently being displayed.
             * Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * begins dragging, when the pager is automatically settling to the current page,
             * or when it is fully stopped/idle.
             *
             * @param state The new scroll state.
             * @see ViewPager.SCROLL_STATE_IDLE
             *
             * @see ViewPager.SCROLL_STATE_DRAGGING
             *
             * @see ViewPager.SCROLL_STATE_SETTLING
             */
            override fun onPageScrollStateChanged(state: Int) {

            }

        }

    private var fragments: ArrayList<Fragment> = ArrayList()

    companion object {
        // Opens the guide with a plain explicit intent carrying no extras.
        fun start(activity: Activity) {
            Intent(
                activity,
                GuideActivity::class.java
            ).apply {

                activity.startActivity(this)

            }
        }
    }

    private fun initImageView(fragments: ArrayList<Fragment>) {
        // Adds one dot per fragment, with the first shown checked to match the pager's starting
        // page 0. Dots are kept in imgList in page order, so onPageSelected can match them by
        // position.
        for ((index, _) in fragments.withIndex()) {
            val view = ImageView(applicationContext)
            if (index == 0) {
                view.setBackgroundResource(R.drawable.guide_dot_checked)
            } else {
                view.setBackgroundResource(R.drawable.guide_dot_unchecked)
            }
            imgList.add(view)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Layout margins are in pixels, so the gap between dots varies with screen density.
            params.leftMargin = 10
            view.layoutParams = params
            viewBinding!!.indicatorView.addView(view)
        }
    }

    /**
     * 跳转到注册页面和登录页面
     */
    private fun jumpActivity() {
        // Every branch calls finish(), so back from the next screen does not return to the guide.
        if (!SPManager.registerStatus && !SPManager.loginStatus) {
            /**
             * 未注册和未登录
             */
            val data = Bundle()
            data.putInt(Constants.REGISTER, 1)
            RegisterActivity.start(this, data)
            finish()
        } else if (!SPManager.loginStatus) {
            /**
             * 已注册跳转到登录界面来
             */
            val data = Bundle()
            data.putInt(Constants.LOGIN_TYPE, 0)
            LoginActivity.start(this, data)
            finish()
        } else {
            /**
             * 已经登录跳转到主界面
             */
            MainActivity.start(this)
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // Sets the flag before routing.
        viewBinding!!.btnNext.setOnClickListener {

            SPManager.guideStatus = true
            jumpActivity()
        }

            viewBinding!!.viewPager.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_MOVE) {
                    // Only ACTION_MOVE triggers this, so a plain tap leaves auto-play untouched;
                    // returning false lets the pager still handle the touch and scroll.
                    clearComposite()
                }
                false
            }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Brings the auto-play page back to the start.
        index = 0
    }

    private fun startAutoPlay() {
        // Emits every two seconds; bindOb is composed in before subscribing.
        Observable.interval(2, TimeUnit.SECONDS)
            .compose(bindOb())
            .subscribe(object : SimpleOb<Long> {
                override fun onError(error: ErrorResult) {

                }

                override fun onData(data: Long) {

                    // Stops at the last page and never wraps. With two fragments, the first tick
                    // moves index from 0 to 1 and later ticks do nothing.
                    if (index < fragments.size - 1) {

                        index += 1
                        viewBinding!!.viewPager.setCurrentItem(index, true)
                    }
                }

                override fun onEnd() {
                }

                override fun onBegin(d: Disposable) {
                    // Hands the subscription to bindRxCycleLife.
                    bindRxCycleLife(d)
                }

            })
    }

    override fun isBindLifeCycle(): Boolean {
        return true
    }

    override fun initData() {

        fragments.add(GuideFragment1())
        fragments.add(GuideFragment2())
        initImageView(fragments)
        // The adapter is attached before setList, and startAutoPlay comes last so every tick finds
        // both pages present.
        viewBinding!!.viewPager.adapter = viewpagerAdapter

        viewpagerAdapter.setList(fragments)
        viewBinding!!.viewPager.addOnPageChangeListener(mOnPageChangeListener)
        startAutoPlay()
    }


}
