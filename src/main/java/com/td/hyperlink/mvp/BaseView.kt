/*
 * Lists the callbacks a presenter drives on its screen, plus shared integer codes for page load
 * states.
 */
package com.td.hyperlink.mvp

interface BaseView {

    fun showProgress()

    fun hideProgress()

    fun showFailed(reason: String)

    object Status {
        const val PAGE_STATUS_SUCCESS = 1
        const val PAGE_STATUS_LOADING = 2
        const val PAGE_STATUS_FAILED = 3
        const val PAGE_STATUS_NETWORK_ERROR = 4
    }
}
