/*
 * Pager adapter backing the help tabs: each position maps to a HelpTabFragment, and the category
 * at the same position supplies its title. Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * visible page is resumed.
 */
package com.td.hyperlink.ui.user.help

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.td.hyperlink.model.HelpTypeTabBean
import com.td.hyperlink.ui.user.help.fragment.HelpTabFragment

class HelpTabAdapter(fm: FragmentManager, fragments: ArrayList<HelpTabFragment>, titles: ArrayList<HelpTypeTabBean>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var fragmentList = ArrayList<HelpTabFragment>()
    private var mTitles: ArrayList<HelpTypeTabBean> = ArrayList()

    init {
        // Keeps the passed lists themselves rather than copies, so setList fills the same lists
        // the caller supplied.
        fragmentList = fragments
        mTitles = titles
    }

    fun setList(fragments: ArrayList<HelpTabFragment>, titles: ArrayList<HelpTypeTabBean>){
        // Pages are filled only once, and later calls just notify. The titles list must be at
        // least as long as the fragments list, because getPageTitle indexes it by page position.
        if (fragmentList.size==0){
            fragmentList.addAll(fragments)
            mTitles.addAll(titles)
        }
        notifyDataSetChanged()
    }
    override fun getItem(position: Int): HelpTabFragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * 此方法用来显示tab上的名字
     */
    override fun getPageTitle(position: Int): CharSequence {
        return mTitles[position].helpTypeName
    }
}
