/*
 * Pairs a view that receives version info with a presenter whose checkVersion fetches it.
 */
package com.td.hyperlink.ui.user.about

import com.td.hyperlink.model.CheckVersionBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface AboutContract {
  interface View : BaseView {
    fun setVersionInfo(versionInfo: CheckVersionBean)
  }

  interface Presenter : BasePresenter<View> {
    fun checkVersion()
  }
}
