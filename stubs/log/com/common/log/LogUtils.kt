/*
 * Stand-in for the outside logging library com.common.log (LogUtils). i, e and d write each line to
 * Logcat (android.util.Log) shaped by the Logcat pattern and, once init() has run with a file
 * appender on, append it to the configured file shaped by the file pattern. Pattern fields: %d{fmt}
 * date, %p level, %t thread, %l the tag (as the location), %m message, %n newline. With the daily
 * appender, today's lines stay at exactly the configured file name; when the day changes the old
 * file is renamed to "<file name>.<date>", and rolled files older than the kept days are deleted.
 * With the single-file appender instead, the file rolls by size into "<file name>.1" .. ".<max
 * backups>". Before init() only Logcat is written.
 */
package com.common.log

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogUtils {
    private val FIELD = Regex("%(d\\{([^}]*)\\}|[ptlmn])")
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    private var useLogCat = true
    private var logCatPattern = "%m"
    private var fileName: String? = null
    private var useFileAppender = false
    private var maxFileSize = 0
    private var maxBackupSize = 0
    private var useDailyFileAppender = false
    private var keepDays = 0
    private var datePatternType = DatePatternType.TOP_OF_DAY
    private var filePattern = "%m%n"

    /** The file being written, set by init() when a file appender is on. */
    private var file: File? = null
    /** Date period (per datePatternType) of the lines the file currently holds. */
    private var period: String? = null

    /** Returns the settings builder; the context is not needed by this stand-in. */
    fun getInstance(context: Context): LogUtils = this

    fun setUseLogCatAppender(use: Boolean) = apply { useLogCat = use }
    fun setLogCatPattern(pattern: String) = apply { logCatPattern = pattern }
    fun setFileName(name: String) = apply { fileName = name }
    fun setUseFileAppender(use: Boolean) = apply { useFileAppender = use }
    fun setMaxFileSize(size: Int) = apply { maxFileSize = size }
    fun setMaxBackupSize(size: Int) = apply { maxBackupSize = size }
    fun setUseDailyFileAppender(use: Boolean) = apply { useDailyFileAppender = use }
    fun setKeepDays(days: Int) = apply { keepDays = days }
    fun setDatePatternType(type: DatePatternType) = apply { datePatternType = type }
    fun setFilePattern(pattern: String) = apply { filePattern = pattern }

    @Synchronized
    fun init() {
        val f = fileName?.takeIf { useFileAppender || useDailyFileAppender }?.let { File(it) }
        f?.parentFile?.mkdirs()
        file = f
        period = f?.takeIf { it.exists() }?.let { periodOf(Date(it.lastModified())) }
        f?.let { purge(it) }
    }

    fun i(tag: String?, msg: String?) = log(Log.INFO, "INFO", tag, msg)
    fun e(tag: String?, msg: String?) = log(Log.ERROR, "ERROR", tag, msg)
    fun d(tag: String?, msg: String?) = log(Log.DEBUG, "DEBUG", tag, msg)

    @Synchronized
    private fun log(priority: Int, level: String, tag: String?, msg: String?) {
        val now = Date()
        if (useLogCat) {
            Log.println(priority, tag ?: "", format(logCatPattern, now, level, tag, msg).trimEnd('\n'))
        }
        val f = file ?: return
        try {
            if (useDailyFileAppender) {
                val current = periodOf(now)
                if (period != null && period != current && f.exists()) {
                    f.renameTo(File("${f.path}.$period"))
                    purge(f)
                }
                period = current
            } else if (maxFileSize > 0 && f.length() >= maxFileSize) {
                File("${f.path}.$maxBackupSize").delete()
                for (k in maxBackupSize - 1 downTo 1) File("${f.path}.$k").renameTo(File("${f.path}.${k + 1}"))
                if (maxBackupSize > 0) f.renameTo(File("${f.path}.1")) else f.delete()
            }
            f.appendText(format(filePattern, now, level, tag, msg))
        } catch (e: Exception) {
            Log.e("LogUtils", "cannot write ${f.path}", e)
        }
    }

    private fun periodOf(date: Date) = SimpleDateFormat(datePatternType.pattern, Locale.US).format(date)

    /** Deletes rolled files ("<name>.*") last written more than keepDays ago. */
    private fun purge(f: File) {
        if (keepDays <= 0) return
        val oldest = System.currentTimeMillis() - keepDays * DAY_MS
        f.parentFile?.listFiles { g -> g.name.startsWith(f.name + ".") && g.lastModified() < oldest }
            ?.forEach { it.delete() }
    }

    private fun format(pattern: String, now: Date, level: String, tag: String?, msg: String?) =
        FIELD.replace(pattern) {
            when (it.value[1]) {
                'd' -> SimpleDateFormat(it.groupValues[2], Locale.US).format(now)
                'p' -> level
                't' -> Thread.currentThread().name
                'l' -> tag.toString()
                'm' -> msg.toString()
                else -> "\n"
            }
        }
}
