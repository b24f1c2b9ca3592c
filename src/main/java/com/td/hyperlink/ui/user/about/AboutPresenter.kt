/*
 * Fetches the latest version info on a background coroutine and hands it to the view on the main
 * thread. A success code with non-null data calls setVersionInfo; other codes are only logged. Any
 * exception is caught and logged, so the view receives nothing and keeps its defaults.
 */
package com.td.hyperlink.ui.user.about

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.mvp.BasePresenterImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AboutPresenter :
  BasePresenterImpl<AboutContract.View>(),
  AboutContract.Presenter {

  override fun checkVersion() {
    GlobalScope.launch {
      try {
        val map = HashMap<String, Any>()
        // The channel is the only field sent in the request body.
        map["channel"] = Constants.GOOGLE
        val apiResult =
          Result.success(ApiHelper.apiService.checkVersion(map.createRequestBody()))


        LogUtils.i("返回结果", "获取版本信息结果为：$apiResult")

        val code = apiResult.getOrNull()!!.code

        // The switch to the main thread is needed because setVersionInfo changes views.
        withContext(Dispatchers.Main) {
          if (code == Constants.HTTP_SUCCESS) {
            // If data is null, no callback is made, and the view stays as it was.
            apiResult.getOrNull()!!.data?.let { data -> mView!!.setVersionInfo(data) }
          } else {
            LogUtils.i("失败信息", "获取版本信息失败信息：${apiResult.getOrNull()!!.message}")
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.i("异常信息", "获取版本信息异常信息为：${e.message}")
      }
    }
  }
}
