/*
 * Base for the app's activities. onCreate locks portrait and runs onBeforeSetContentLayout, which
 * by default registers a connectivity receiver. It then adds the activity to ActivityStackManager,
 * creates the optional CompositeDisposable, warns when offline and registers a non-exported
 * "login" receiver. After that it inflates the ViewBinding named by the subclass's type argument,
 * styles the bars and finally calls initData then initListener. A "login" broadcast stops the
 * running XRay service and sends the user to LoginActivity, while onDestroy undoes receivers,
 * disposables, the coroutine scope and the stack entry.
 */
package com.td.hyperlink.base

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.common.log.LogUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding4.view.clicks
import com.td.hyperlink.R
import com.td.hyperlink.constant.ActionBarCode
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.dialog.CustomProgressDialog
import com.td.hyperlink.listener.OnNetChangeListener
import com.td.hyperlink.receiver.NetTypeReceiver
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.ui.login.LoginActivity
import com.td.hyperlink.util.ActivityStackManager
import com.td.hyperlink.util.CustomToastUtil
import com.td.hyperlink.util.NetUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

@SuppressLint("SourceLockedOrientationActivity")
abstract class BaseActivity<T : ViewBinding?> : AppCompatActivity(), OnNetChangeListener {

    /**
     * Null until initLayout succeeds, and stays null if reflection fails.
     */
    var viewBinding: T? = null

    /** Function form of viewBinding, for callers that use it. */
    @JvmName("viewBindingOrNull")
    fun getViewBinding(): T? = viewBinding
    /**
     * Created only when isBindLifeCycle returns true; bindRxCycleLife is the one user not guarded
     * by that check, so it must only be called from subclasses that opt in.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Throttle window in milliseconds used by doubleClickView.
     */
    val time: Long = 1000
    var netTypeReceiver: NetTypeReceiver? = null
    var progressDialog: CustomProgressDialog? = null
    @JvmName("progressDialogOrNull")
    fun getProgressDialog(): CustomProgressDialog? = progressDialog
    private var times = 0
    // 获取ViewBinding对象
    private fun initLayout(){
        try {
            // Reads the first type argument of the direct superclass, so the concrete activity
            // must extend BaseActivity<SomeBinding> itself; the binding's static
            // inflate(LayoutInflater) is then called and its root set as content.
            val genericSuperclass: ParameterizedType? = this.javaClass.genericSuperclass as ParameterizedType?
            val vbClass = genericSuperclass!!.actualTypeArguments[0] as Class<*>
            val method: Method = vbClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            // inflate is static, so the receiver passed to invoke is null.
            viewBinding = method.invoke(null, layoutInflater) as T
            setContentView(viewBinding!!.root)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }
    /**
     * Cancels the scope's pending work and gives the activity a fresh scope, because a cancelled
     * CoroutineScope launches nothing afterwards and callers launch in scope right after this.
     */
    open fun clearComposite() {
        scope.cancel()
        scope = CoroutineScope(Job() + Dispatchers.Default)
        if (isBindLifeCycle()) {
            compositeDisposable!!.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i("当前所处于的activity",this::class.java.simpleName)

        val dm = resources.displayMetrics

        LogUtils.i("-------------", "屏幕分辨率为：" + dm.widthPixels + "*" + dm.heightPixels)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Runs before inflation, so overrides must not touch viewBinding; skipping super here also
        // skips the connectivity receiver.
        onBeforeSetContentLayout()
        ActivityStackManager.getInstance()?.add(this)
        if (isBindLifeCycle() && compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        if (isCheckNet() && !NetUtil.isNetworkConnected(this)) {
            showToast(getString(R.string.net_connect_error))
        }
        progressDialog = CustomProgressDialog(this)
        val intentFilter= IntentFilter()
        intentFilter.addAction("login")
        // Not exported, so broadcasts from other apps do not reach it; onDestroy always
        // unregisters it.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        initLayout()

        // Only 1 and 2 select special styles; ActionBarCode.NORMAL or any other value falls to the
        // dark-font default.
        when (isKeyBoard()){
            ActionBarCode.SOFTKEY -> {
                //有需要输入的时候，状态栏空出来显示内容
                ImmersionBar.with(this)
                    .transparentNavigationBar()
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init()
            }
            ActionBarCode.MEDIAFILE -> {
                ImmersionBar.with(this)
                    .transparentNavigationBar()
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init()
            }
            else -> {
                //状态栏字体为黑色
                ImmersionBar.with(this)
                    .transparentNavigationBar()
                    .statusBarDarkFont(true)
                    .init()
            }
        }

        // Called after the binding exists and the bars are styled; initListener always follows
        // initData.
        initData()
        initListener()
    }

    private fun checkNet() {
        LogUtils.i("-----------","注册监听网络广播")
        netTypeReceiver = NetTypeReceiver()
        netTypeReceiver!!.setOnNetChangeListener(this)
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(netTypeReceiver, filter)
    }
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            // The !! assumes a non-null intent is delivered.
            if (intent!!.action == "login") {
                if (XRayServiceManager.isRunning()) {
                    LogUtils.i("","停止服务")
                    XRayServiceManager.stopService(true)
                }
                LogUtils.i("-----------","当前页面状态："+ Constants.ISLOGIN)
                // toLogin does nothing while Constants.ISLOGIN is true.
                toLogin()
            }
        }
    }
    override fun onNetChangeListener(status: Boolean) {
        LogUtils.i("----------","网络状态："+status)
    }

    override fun onDestroy(){
        if (isBindLifeCycle()) {
            compositeDisposable!!.clear()
        }
        scope.cancel()
        // netTypeReceiver is null when an override of onBeforeSetContentLayout skips checkNet, so
        // it is unregistered only if set.
        netTypeReceiver?.let { unregisterReceiver(it) }
        unregisterReceiver(broadcastReceiver)
        ActivityStackManager.getInstance()!!.remove(this)
        super.onDestroy()
    }

    override fun onPause() {
        // progressDialog is created in onCreate, so it is non-null by the time onPause runs.
        progressDialog!!.hideDialog()
        super.onPause()
    }

    open fun removeDisposable(d: Disposable) {
        if (isBindLifeCycle()) {
            compositeDisposable!!.remove(d)
        }
    }

    abstract fun initListener()
    abstract fun initData()
    /**
     * 决定是否需要配合数据生命周期的Disposable
     */
    open fun isBindLifeCycle(): Boolean {
        return false
    }

    /**
     * 判定是不是需要检测网络
     */
    open fun isCheckNet(): Boolean {
        return true
    }

    /**
     * 状态栏样式：1 为键盘模式，2 为隐藏状态栏，其他为黑色字体
     */
    open fun isKeyBoard():Int {
        return ActionBarCode.NORMAL
    }

    /**
     * 提示
     */
    open fun showToast(info: String) {
        Log.i("-----------","错误提示信息為：$info")
        CustomToastUtil.show(this, info)
    }
    //避免短时间内activity重复加载
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // When the check fails the call returns without starting anything; Activity.startActivity
        // routes through this method, so plain starts are filtered too.
        if (startActivitySelfCheck(intent)) {
            super.startActivityForResult(intent, requestCode, options)
        }
    }

    private var mActivityJumpTag: String? = null
    private var mActivityJumpTime: Long = 0

    /**
     * 启动跳转判断
     *
     * @param intent
     * @return
     */
    open fun startActivitySelfCheck(intent: Intent): Boolean {
        // 同一个Activity 在500ms 内只能启动一次
        var result = true
        var compName: String? = ""
        if (intent.component != null) {
            compName = intent.component!!.className
        } else if (intent.action != null) {
            compName = intent.action
        } else {
            // Intents with neither component nor action are never throttled and leave the stored
            // tag untouched.
            return true
        }
        // Example: a start at uptime 10000 stores the tag and time; the same target at 10300 finds
        // 10000 >= 9800 and is blocked, while one at 10600 (10000 < 10100) passes; a different
        // target always passes.
        if (compName == mActivityJumpTag && mActivityJumpTime >= SystemClock.uptimeMillis() - 500) {
            result = false
        }
        // Tag and time update even on a blocked call, so repeated taps less than 500 ms apart keep
        // being blocked.
        mActivityJumpTag = compName
        mActivityJumpTime = SystemClock.uptimeMillis()
        return result
    }
    //跳转登录页
    open fun toLogin() {
        if (!Constants.ISLOGIN) {
            // Cancels this activity's work and finishes every tracked activity before opening
            // login with LOGIN_TYPE 0.
            clearComposite()
            ActivityStackManager.getInstance()!!.finishActivityList()
            val bundle = Bundle()
            bundle.putInt(Constants.LOGIN_TYPE, 0)
            LoginActivity.start(this,bundle)
        }
    }

    /**
     * 绑定生命周期 防止RXjava 内存泄露
     *
     * @param disposable
     */
    open fun bindRxCycleLife(disposable: Disposable) {
        compositeDisposable!!.add(disposable)
    }
    /**
     * 双击设置时间间隔
     *
     * @param view
     * @return
     */
    open fun doubleClickView(view: View):Observable<Unit> {
        return doubleSetTimeClickView(view, time, TimeUnit.MILLISECONDS)
    }

    /** Extension form of doubleClickView, for callers that write view.doubleClickView(). */
    @JvmName("doubleClickViewOf")
    fun View.doubleClickView(): Observable<Unit> = doubleClickView(this)

    /**
     * 设置多长时间间隔
     *
     * @param view
     * @param timeOut
     * @param unit
     * @return
     */
    open fun doubleSetTimeClickView(view: View, timeOut: Long, unit: TimeUnit): Observable<Unit> {
        // throttleFirst emits the first click, then drops clicks until the window ends: with 1000
        // ms, clicks at 0, 400 and 1100 ms emit at 0 and 1100.
        return view.clicks().throttleFirst(timeOut, unit)
    }

    //协程作用域
    var scope = CoroutineScope(Job() + Dispatchers.Default) // 使用一个默认线程池

    open fun onBeforeSetContentLayout(){
        checkNet()
    }


}
