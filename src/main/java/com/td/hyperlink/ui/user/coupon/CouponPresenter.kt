/*
 * Sends coupon requests through ApiHelper's coupon service and routes each response to the
 * attached view. Both methods pack their arguments into a map, turn it into a request body, apply
 * bindOb and subscribe a SimpleOb. That observer's onBegin ties the Disposable to the presenter's
 * lifecycle through bindRxCycleLife. Success is decided by comparing the response code with
 * Constants.HTTP_SUCCESS, and other codes pass the server message to showFailed. Every callback
 * reaches the view through mView!!, so a view must be attached while responses arrive.
 */
package com.td.hyperlink.ui.user.coupon

import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.base.App
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.CouponBean
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb

import io.reactivex.rxjava3.disposables.Disposable

class CouponPresenter : BasePresenterImpl<CouponContract.View>(), CouponContract.Presenter {
    override fun getCouponList(page: Int, size: Int, type: Int) {
        // The keys are the field names the request body carries: page, size and couponType. For
        // example, page 1, size 10 and type 0 give three entries.
        val param = HashMap<String, Any>()
        param["page"] = page
        param["size"] = size
        param["couponType"] = type

        ApiHelper.getCouponService().getCouponList(createRequestBody(param))
            .compose(bindOb())
            .subscribe(
                object : SimpleOb<BaseData<ArrayList<CouponBean>>> {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: BaseData<ArrayList<CouponBean>>) {
                        super.onNext(t)
                    }

                    override fun onData(data: BaseData<ArrayList<CouponBean>>) {
                        if (data.code == Constants.HTTP_SUCCESS) {
                            val couponList = data.data
                            // A success response with a null data field leaves the view unchanged,
                            // while an empty list is still passed on.
                            if (couponList != null) {
                                mView!!.setCouponList(couponList)
                            }
                        } else {
                            // A failure code that has no message shows nothing.
                            data.message?.let { mView!!.showFailed(it) }
                        }
                    }

                    // Whatever the cause, the view is shown the network time-out string, and the
                    // type and error message go only to the log.
                    override fun onError(error: ErrorResult) {
                        LogUtils.i("获取优惠券失败", "失败原因：类型为${type},${error.msg}")
                        mView!!.showFailed(
                            App.context.getString(R.string.net_time_out_error)
                        )
                    }

                    override fun onBegin(d: Disposable) {
                        bindRxCycleLife(d)
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onEnd() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }
                }
            )
    }

    /**
     * Redeems the coupon with the given code. The view hears of success only through usefulResult.
     */
    override fun usedCoupon(code: String) {
        val param = HashMap<String, Any>()
        param["couponCode"] = code

        ApiHelper.getCouponService().usedCoupon(createRequestBody(param))
            .compose(bindOb())
            .subscribe(
                object : SimpleOb<BaseData<String>> {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: BaseData<String>) {
                        super.onNext(t)
                    }

                    override fun onData(data: BaseData<String>) {
                        if (data.code == Constants.HTTP_SUCCESS) {
                            mView!!.usefulResult()
                        } else {
                            data.message?.let { mView!!.showFailed(it) }
                        }
                    }

                    // Errors are logged and their message is shown by the view.
                    override fun onError(error: ErrorResult) {
                        LogUtils.i("优惠券使用失败", "失败原因：${error.msg}")
                        mView!!.showFailed(error.msg)
                    }

                    override fun onBegin(d: Disposable) {
                        bindRxCycleLife(d)
                        // The progress shown here is hidden again in onEnd.
                        mView!!.showProgress()
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onEnd() {
                        mView!!.hideProgress()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }
                }
            )
    }
}
