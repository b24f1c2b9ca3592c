/*
 * Pairs the view and presenter roles: calling getActivityList on the presenter leads to
 * resultActivityList on the view.
 */
package com.td.hyperlink.ui.active

import com.td.hyperlink.model.ActivityBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView
import java.util.ArrayList

/*
* 活动中心接口
* */
interface ActivityCenterContract {
    /**
     * View
     */
    interface View : BaseView {
        fun resultActivityList(list: ArrayList<ActivityBean>)
    }

    /**
     * Presenter
     */
    interface Presenter : BasePresenter<View> {
        /**
         * The result arrives later through View.resultActivityList, not as a return value.
         */
        fun getActivityList()
    }
}
