/*
 * Holds the first onboarding page, which only inflates its binding and needs no setup.
 */
package com.td.hyperlink.ui.guide.fragment

import com.td.hyperlink.base.BaseFragment
import com.td.hyperlink.databinding.FragmentGide1Binding

class GuideFragment1 : BaseFragment<FragmentGide1Binding>() {
    override fun initData() {
    }

    override fun initListener() {
    }


}
