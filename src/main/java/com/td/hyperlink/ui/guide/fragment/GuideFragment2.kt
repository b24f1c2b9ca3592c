/*
 * Holds the second onboarding page, which also runs no data or listener setup.
 */
package com.td.hyperlink.ui.guide.fragment

import com.td.hyperlink.base.BaseFragment
import com.td.hyperlink.databinding.FragmentGide2Binding

class GuideFragment2 : BaseFragment<FragmentGide2Binding>() {
    override fun initData() {
    }

    override fun initListener() {
    }
}
