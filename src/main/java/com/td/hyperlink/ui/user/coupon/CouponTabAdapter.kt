/*
 * Feeds a fixed set of fragments and string-resource titles to a ViewPager, and only the visible
 * page is resumed.
 */
package com.td.hyperlink.ui.user.coupon

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.td.hyperlink.base.App

class CouponTabAdapter(fm: FragmentManager, fragments: ArrayList<Fragment>, titles: ArrayList<Int>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fragmentList: ArrayList<Fragment> = arrayListOf()
    private var mTitles: ArrayList<Int> = arrayListOf()

    /**
     * Keeps the caller's lists themselves, so items added to them later reach the adapter.
     */
    init {
        fragmentList = fragments
        mTitles = titles
    }

    fun setList(fragments: ArrayList<Fragment>, titles: ArrayList<Int>) {
        // Filling only an empty list keeps a second call from adding the pages twice. For example,
        // setting two fragments twice still gives a count of 2.
        if (fragmentList.size == 0) {
            fragmentList.addAll(fragments)
            mTitles.addAll(titles)
        }
        notifyDataSetChanged()
    }
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return App.context.getString(mTitles[position])
    }


}
