/*
 * The presenter's initServerCenter loads the help center, and the view receives it through
 * showResult or showErrorLayout.
 */
package com.td.hyperlink.ui.helpcenter

import com.td.hyperlink.model.HelpCenterBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface HelpCenterContract {
    interface View : BaseView {

        fun showResult(helpCenterBean: HelpCenterBean)

        fun showErrorLayout()
    }

    interface Presenter : BasePresenter<View> {

        fun initServerCenter()
    }
}
