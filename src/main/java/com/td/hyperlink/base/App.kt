/*
 * Runs once per process start, before any activity, and prepares the shared services the rest of
 * the app uses. It compares a stored preference against a fixed value to set firstRun. It then
 * initializes MMKV, the database manager, network probing, logging, the crash recorder, Flurry and
 * AppsFlyer. Last, it resets SPManager's cached host data when the installed version code is newer
 * than the stored one. The static context is assigned first because initLog builds its file path
 * from it.
 */
package com.td.hyperlink.base

import android.annotation.SuppressLint
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.appsflyer.AppsFlyerLib
import com.common.log.DatePatternType
import com.common.log.LogUtils
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.database.DatabaseManager
import com.td.hyperlink.model.HostBean
import com.td.hyperlink.util.CheckVersionUtil
import com.td.hyperlink.util.NetWorkUtil
import com.td.hyperlink.util.SPManager
import com.tencent.mmkv.MMKV
import java.io.File

@SuppressLint("StaticFieldLeak")
class App:MultiDexApplication(){

    // 判定是不是首次启动
    var firstRun = false
        private set

    @SuppressLint("StaticFieldLeak")
    companion object {
        /**
         * Holds the Application instance from the start of onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context
        const val PREF_LAST_VERSION = "pref_last_version"
    }

    override fun onCreate(){
        super.onCreate()

        context = this

        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val lastVersion = pref.getInt(PREF_LAST_VERSION, 0)
        // Any stored value other than the fixed one counts as a first run; writing it back makes
        // every later launch read false.
        firstRun = lastVersion != 2000070
        if (firstRun) {
            pref.edit().putInt(PREF_LAST_VERSION, 2000070).apply()
        }
        MMKV.initialize(this)
        DatabaseManager.saveApplication(this)
        initNetwork()
        initLog()
        CrashHandler.instance.init(this)
        initFlurry()
        initAppsFlyer()

        // Example: stored currentCode 5 and installed code 6 empties cacheHost and hostList and
        // stores 6, so the reset happens once per upgrade; equal codes skip it.
        if(SPManager.currentCode<CheckVersionUtil.getAppVersionCode(this)){
            SPManager.cacheHost= HostBean()
            SPManager.hostList= arrayListOf()
            SPManager.currentCode = CheckVersionUtil.getAppVersionCode(this)
        }
    }
    private fun initAppsFlyer(){
        val af = AppsFlyerLib.getInstance()
        af.setDebugLog(true)
        af.setMinTimeBetweenSessions(3)
        // init must precede start; null registers no conversion listener.
        af.init(Constants.APPSFLYER_KEY, null, this)
        af.start(this)
    }
    private fun initFlurry(){
        FlurryAgent.Builder()
            .withDataSaleOptOut(false) //是否选择退出数据销售
            .withCaptureUncaughtExceptions(true) //是否检测未捕获异常
            .withIncludeBackgroundSessionsInMetrics(true) //是否需要开启在后台运行的session测量
            .withLogLevel(Log.VERBOSE) //设置Log等级
            .withLogEnabled(true) //设置是否启动日志
            .withPerformanceMetrics(FlurryPerformance.ALL) //性能检测
            .build(this, Constants.FLURRY_KEY)
    }
    private fun initLog(){
        // Logs go to Logcat as the bare message and to daily-rolled files in the app's external
        // "log" folder, kept 7 days with 512 * 1024 = 524288-byte size limit; getExternalFilesDir
        // returns null when shared storage is unavailable, and the !! then throws.
        LogUtils.getInstance(this)
            .setUseLogCatAppender(true) //是否显示到控制台
            .setLogCatPattern("%m%n")
            .setFileName(context.getExternalFilesDir("log")!!.path+ File.separator+"hyperlink_log.txt")
            .setUseFileAppender(false)  //不输出到单一文件
            .setMaxFileSize(512 * 1024)
            .setMaxBackupSize(5)
            .setUseDailyFileAppender(true) //按日期分割日志文件
            .setKeepDays(7)
            .setDatePatternType(DatePatternType.TOP_OF_DAY)
            .setFilePattern("%d{yyy-MM-dd HH:mm:ss} %p %t %l %m%n")
            .init()
    }
    private fun initNetwork(){
        // Both probes run on a throwaway NetWorkUtil that is not kept.
        val util = NetWorkUtil()
        util.getWifiNetwork(this)
        util.getCellularNetwork(this)
    }
}
