/*
 * Base for fragments, following the same pattern as BaseActivity. onCreateView creates the
 * optional CompositeDisposable and inflates the ViewBinding named by the subclass's type argument,
 * returning its root. onViewCreated captures the host activity, builds the progress dialog and
 * calls initData then initListener, so both see a ready binding and activity. onPause hides the
 * dialog, and onDestroy clears bound disposables when isBindLifeCycle opts in.
 */
package com.td.hyperlink.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.td.hyperlink.dialog.CustomProgressDialog
import com.td.hyperlink.util.CustomToastUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit

abstract class BaseFragment<T: ViewBinding>: Fragment() {

    /**
     * Set in onViewCreated; reading it earlier, such as in onCreateView, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentActivity: Activity

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: T

    /** Function form of viewBinding, for callers that use it. */
    @JvmName("viewBindingOrNull")
    fun getViewBinding(): T? = viewBinding
    var mView: View? = null
    /**
     * Throttle window in milliseconds used by doubleClickView.
     */
    val duration:Long = 1000 //  防重复点击
    private var compositeDisposable: CompositeDisposable? = null
    var progressDialog: CustomProgressDialog? = null

    abstract fun initListener()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(isBindLifeCycle()){
            if(compositeDisposable == null){
                compositeDisposable = CompositeDisposable()
            }
        }
        // This cast sits outside the try, so a subclass whose direct superclass is not
        // parameterized with a concrete binding class fails here with ClassCastException.
        val vbClass: Class<*> = (javaClass
            .genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        try{
            val inflate: Method = vbClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            // The one-argument inflate attaches to no parent, so the root carries no container
            // layout params.
            viewBinding = inflate.invoke(null, layoutInflater) as T
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        // If reflection failed, viewBinding is still unset and this throws
        // UninitializedPropertyAccessException.
        return viewBinding.root
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy, so bound subscriptions outlive the view until the fragment itself
        // is destroyed.
        if(isBindLifeCycle()){
            compositeDisposable!!.clear()
        }
    }

    override fun onPause() {
        // progressDialog is set in onViewCreated, which precedes any onPause for a fragment that
        // has a view.
        progressDialog!!.hideDialog()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentActivity = requireActivity()
        progressDialog = CustomProgressDialog(currentActivity)
        initData()
        initListener()
    }
    open  fun isBindLifeCycle():Boolean{
        return false
    }

    /**
     * 绑定生命周期 防止RXjava 内存泄露
     *
     * @param disposable
     */
    open fun bindRxCycleLife(disposable: Disposable?) {
        // Requires isBindLifeCycle to return true and a non-null disposable; otherwise a !!
        // throws.
        compositeDisposable!!.add(disposable!!)
    }
    /**
     * 双击设置时间间隔
     *
     * @param view
     * @return
     */
    open fun doubleClickView(view: View): Observable<Unit>? {
        return doubleSetTimeClickView(view, duration, TimeUnit.MILLISECONDS)
    }

    /** Extension form of doubleClickView, for callers that write view.doubleClickView(). */
    @JvmName("doubleClickViewOf")
    fun View.doubleClickView(): Observable<Unit>? = doubleClickView(this)

    /**
     * 设置多长时间间隔
     *
     * @param view
     * @param duration
     * @param timeUnit
     * @return
     */
    open fun doubleSetTimeClickView(view: View, duration: Long, timeUnit: TimeUnit?): Observable<Unit>? {
        // Emits the first click and drops further clicks until duration elapses.
        return view.clicks().throttleFirst(duration,timeUnit)
    }
    open fun showToast(message: String) {
        // Shows nothing when the fragment is detached, since activity is then null.
        activity?.let { CustomToastUtil.show(it, message) }
    }

}
