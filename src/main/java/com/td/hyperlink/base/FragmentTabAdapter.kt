/*
 * Supplies a list of fragments to a ViewPager, one page per entry, and resumes only the visible
 * fragment.
 */
package com.td.hyperlink.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

class FragmentTabAdapter(fm: FragmentManager, fragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var fragmentList = ArrayList<Fragment>()
    private var mTitles = ArrayList<String>()

    init {
        // Keeps the caller's list object itself, so later outside changes alter the pages.
        this.fragmentList = fragments

    }

    fun setList(fragments: ArrayList<Fragment>) {
        // Adds fragments only when the list is empty, but always refreshes.
        if (fragmentList.size == 0) {
            fragmentList.addAll(fragments)
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
}
