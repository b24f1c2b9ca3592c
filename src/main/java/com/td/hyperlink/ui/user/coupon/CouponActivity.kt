/*
 * Shows a coupon screen with two tabs, unused and used, each backed by its own fragment in a
 * ViewPager. initData binds the shared title bar, builds both fragments and hands them, with their
 * title resources, to CouponTabAdapter. initListener depends on the title binding that initData
 * assigns.
 */
package com.td.hyperlink.ui.user.coupon

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.td.hyperlink.R
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.databinding.ActivityCouponBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.ui.user.coupon.fragment.CouponUnUsedFragment
import com.td.hyperlink.ui.user.coupon.fragment.CouponUsedFragment

class CouponActivity : BaseActivity<ActivityCouponBinding>() {
    private lateinit var titleBinding: IncludeBaseTitleBinding

    private val tabs =  arrayListOf(R.string.coupon_tab_1 ,R.string.coupon_tab_2)

    private var fragments = ArrayList<Fragment>()

    /**
     * Created empty on first use. setList in initData fills it, because the adapter keeps the very
     * lists passed to its constructor.
     */
    private val fAdapter by lazy {
        CouponTabAdapter(
            supportFragmentManager,
            ArrayList(),
            ArrayList()
        )
    }

    override fun initData() {
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding.title.text = getString(R.string.nav_reward)

        fragments.add(CouponUnUsedFragment.newInstance())

        fragments.add(CouponUsedFragment.newInstance())

        tabs.forEach {
            viewBinding!!.tabLayout.addTab(viewBinding!!.tabLayout.newTab().setText(getString(it)))
        }

        viewBinding!!.tabLayout.setupWithViewPager(viewBinding!!.viewPager)

        viewBinding!!.viewPager.adapter = fAdapter

        // There are only two pages, so a limit of 2 keeps both fragments alive while switching
        // tabs.
        viewBinding!!.viewPager.offscreenPageLimit = 2

        fAdapter.setList(fragments, tabs)
    }

    /**伴生对象*/
    companion object {
        /**启动*/
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CouponActivity::class.java))
        }
    }
    /**
     * Touching titleBinding throws UninitializedPropertyAccessException unless initData has
     * already run.
     */
    override fun initListener() {
        titleBinding.back.setOnClickListener {
            finish()
        }
    }
}
