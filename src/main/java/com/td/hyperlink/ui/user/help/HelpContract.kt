/*
 * Defines the help screen's view and presenter roles: the presenter's getHelpInfo loads
 * categories, and the view receives them through setHelpType or switches to its error layout.
 */
package com.td.hyperlink.ui.user.help

import com.td.hyperlink.model.HelpTypeTabBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

/**
 * 描述:HelpContract
 */
interface HelpContract {

    interface View: BaseView {
        /**
         *     获取到帮助分类信息
         */
        fun setHelpType(tabs:ArrayList<HelpTypeTabBean>)
        /**
         *     使用错误布局
         */
        fun showErrorLayout()
    }

    interface Presenter: BasePresenter<View> {
        /**
         *    获取帮助信息
         */
        fun getHelpInfo()
    }
}
