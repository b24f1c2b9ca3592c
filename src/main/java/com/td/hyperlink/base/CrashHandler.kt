/*
 * Records uncaught exceptions in a file, then passes them on to the handler that was the default
 * before. init must run first with a Context: it saves the previous handler and registers the
 * singleton. Each crash goes through handleException, which appends a timestamped trace built by
 * formatStackTrace to a file in the app's external "crash" directory, and waits for the write. The
 * exception is then forwarded to the saved handler.
 */
package com.td.hyperlink.base

import android.content.Context
import android.util.Log

import com.td.hyperlink.constant.Constants
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.util.LogReportUtil
import com.td.hyperlink.util.TimeUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.lang.Thread.UncaughtExceptionHandler

class CrashHandler private constructor() : UncaughtExceptionHandler, RxHelper {
    /**
     * Holds the handler that was the default before init; every uncaught exception is passed on to
     * it.
     */
    private var mDefaultHandler: UncaughtExceptionHandler? = null

    private var mContext: Context? = null

    /**
     * Prints the whole trace, causes included, into a string; a null throwable gives an empty
     * string.
     */
    private fun formatStackTrace(throwable: Throwable?): String {
        if (throwable == null) {
            return ""
        }
        // Used only if printing fails: this is the stack array's default toString, not the frames.
        var result = throwable.stackTrace.toString()
        try {
            val writer: Writer = StringWriter()
            val printWriter = PrintWriter(writer)
            throwable.printStackTrace(printWriter)
            printWriter.flush()
            writer.flush()
            result = writer.toString()
            printWriter.close()
            writer.close()
        } catch (e: IOException) {
            e.printStackTrace()
            LogReportUtil.reportError("崩溃异常捕获", e.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            LogReportUtil.reportError("崩溃异常捕获", e.toString())
        }
        return result
    }

    /**
     * 初始化
     */
    fun init(ctx: Context?) {
        this.mContext = ctx
        // Saved before being replaced, so uncaughtException can still reach the previous handling.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread?, ex: Throwable?) {
        // 记录异常后，仍交给系统默认处理器处理
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler!!.uncaughtException(thread, ex)
        } else {
            mDefaultHandler!!.uncaughtException(thread, ex)
        }
    }

    /**
     * 自定义处理错误，错误内容写入SDCARD
     */
    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return true
        }
        // The write finishes before handleException returns, because the default handler ends the
        // process next; a failed write is dropped so that handler still runs.
        runCatching {
            //创建一个错误日志FILE_NAME，把错误信息写入进去，方便开发人员 维护/修改程序
            val file = File(
                    mContext!!.getExternalFilesDir("crash")!!.path)
            if (!file.exists()) { //判断目录是否存在，不存在就新建
                file.mkdirs()
            }
            val logFile = File(file, Constants.FILE_NAME)
            // The file is opened in append mode, so each crash is added to the same file.
            FileOutputStream(logFile, true).use { fos ->
                fos.write((TimeUtil.getCurrentTimeStr() + "： " + formatStackTrace(ex)).toByteArray())
                fos.flush()
            }
            Log.e(TAG, "异常退出，错误信息已存入SDCARD")
        }
        return true
    }

    companion object {
        const val TAG = "CrashHandler" // log标签
        /**
         * Created eagerly; the private constructor makes this the only instance.
         */
        val instance = CrashHandler()
    }
}
