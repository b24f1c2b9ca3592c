/*
 * Pairs a view and presenter for liking a help item; the presenter's like call ends in the view's
 * likeResult on success.
 */
package com.td.hyperlink.ui.user.helpInfo

import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface HelpInfoContract {

    interface View : BaseView{
         //点赞成功回调
         fun likeResult()

    }
    interface Presenter : BasePresenter<View>{
          //点赞
          fun like(helpId:String,type:String,info:String)


    }
}
