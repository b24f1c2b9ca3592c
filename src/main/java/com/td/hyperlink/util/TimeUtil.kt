/*
 * Turns epoch milliseconds and ISO timestamps into display strings with SimpleDateFormat instances
 * shared by a singleton. Chat timestamps choose a pattern by comparing the year and today's
 * midnight from getCurrentDayMills. Durations become day or hour text through string resources
 * from App.context. The getters hand out the same private formatter instances used here.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.RequiresApi
import com.td.hyperlink.R
import com.td.hyperlink.base.App
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
object TimeUtil {
    /**
     * Assigned only inside getChatItemTimeStr, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sdfDate: SimpleDateFormat
    lateinit var sdfMonth: SimpleDateFormat
    private val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val sdfZN: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
    var sdfEn: SimpleDateFormat = SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH)
    private val sdfYear: SimpleDateFormat = SimpleDateFormat("yyyy")
    private val sdfToday: SimpleDateFormat = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
    private val timeOutSdf: SimpleDateFormat = SimpleDateFormat("HH:mm")
    /**
     * 86,400,000 ms per day and 3,600,000 per hour; both fit in Int.
     */
    private val day = 3600 * 1000 * 24
    private val hour = 3600 * 1000
    /**
     * A time from another year prints with its full date, a time earlier this year prints as
     * month-day and time, and a time from today prints only as hh:mm aa. For example, a time from
     * yesterday evening gives the month-day form.
     */
    fun getChatItemTimeStr(mills: Long): String = run {
        sdfDate = SimpleDateFormat("yyyy-MM-dd  hh:mm aa", Locale.ENGLISH)
        sdfMonth = SimpleDateFormat("MM-dd  hh:mm aa", Locale.ENGLISH)
        // Years are compared as formatted strings in the default time zone.
        if (sdfYear.format(mills) != sdfYear.format(System.currentTimeMillis())) {
            sdfDate.format(mills)
        } else {
            if (mills < getCurrentDayMills()) {
                sdfMonth.format(mills)
            } else {
                sdfToday.format(mills)
            }
        }
    }

    /**
     * The input must carry an offset such as Z or +08:00, or parse throws DateTimeParseException.
     * The offset is dropped, so the printed fields are those of the input, not converted to the
     * device zone.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getCreateTimeStr(time: String): String =
        LocalDateTime.parse(time, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))//创建时间

    /**
     * Midnight at the start of the current day in the default time zone.
     */
    fun getCurrentDayMills(): Long {
        val cal = Calendar.getInstance()
        cal.apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return cal.timeInMillis
    }

    /**
     * l is in milliseconds. 216,000,000 gives 2 days. Exactly 86,400,000 is not greater than day,
     * so it gives 24 hours. Below one hour gives the less-than-an-hour string. A count of 1, and
     * negative counts, take the singular hour text.
     */
    fun getExpiredTimeInfo(l: Long) = when {
        l > day -> (l / day).let {
            if (it > 1) "$it ${App.context.getString(R.string.days)}" else "$it ${App.context.getString(R.string.day)}"
        }
        else -> (l / hour).let {
            when {
                it > 1 -> "$it ${App.context.getString(R.string.hours)}"
                it == 0L -> App.context.getString(R.string.vip_time_less_hour)
                else -> "$it ${App.context.getString(R.string.hour)}"
            }
        }
    }

    /**
     * Any default language containing "zh" gets yyyy/MM/dd; all others get the English "MMM d,
     * yyyy".
     */
    fun getMillsTimeDateStr(mills: Long): String =
        if (Locale.getDefault().language.lowercase().contains("zh")) sdfZN.format(
            Date(mills)
        ) else sdfEn.format(Date(mills))

    /**
     * mills is an offset from now; 5,400,000 at 14:00 gives "15:30".
     */
    fun setTimeOutStr(mills: Long): String = mills.let {
        val timeMillis = System.currentTimeMillis() + it
        val newDate = Date()
        newDate.time = timeMillis
        timeOutSdf.format(newDate)
    }

    fun getCurrentTimeStr(): String = sdf.format(Date())


    /**
     * Changing the pattern or time zone on a returned formatter changes every later result here.
     */
    fun getSdf(): SimpleDateFormat {
        return sdf
    }

    fun getSdfToday(): SimpleDateFormat {
        return sdfToday
    }

    fun getSdfYear(): SimpleDateFormat {
        return sdfYear
    }

    fun getSdfZN(): SimpleDateFormat {
        return sdfZN
    }

    fun getTimeOutSdf(): SimpleDateFormat {
        return timeOutSdf
    }
}
