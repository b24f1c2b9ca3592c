/*
 * Turns the device-wide byte counters from TrafficStats into download and upload speed strings by
 * comparing each reading with the one stored on the previous call. Each getter keeps its own last
 * byte total and timestamp in this object's fields, and the speed covers the interval since that
 * getter's previous call, so it must be called repeatedly. The first call compares against zero
 * baselines and gives a near-zero figure, because the elapsed time is then the full epoch time in
 * milliseconds.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.net.TrafficStats
import java.math.BigDecimal
import java.math.RoundingMode

object LoadSpeedUtil {
    /**
     * All callers share these baselines, so two callers polling the same getter each shorten the
     * other's measured interval.
     */
    var lastTotalDown: Long = 0
    var currentTotalDown: Long = 0
    var lastTotalUp: Long = 0
    var currentTotalUp: Long = 0
    private var totalDownSpeed = 0.0
    private var totalUpSpeed = 0.0
    /**
     * Sets the number of decimal places kept when rounding the K/s value.
     */
    private var defaultPointAmount = 2
    var lastTimeTotalDown: Long = 0
    var lastTimeTotalUp: Long = 0

    @SuppressLint("DefaultLocale")
    fun getTotalDownLoadSpeed(): String {
        try {
            val currentTotal = TrafficStats.getTotalRxBytes()
            val now: Long = System.currentTimeMillis()
            currentTotalDown = currentTotal - lastTotalDown
            // The byte count is divided by 1024 as a Long, which drops the remainder, then
            // multiplied by 1000 and divided by the elapsed milliseconds. For example, 2,048,000
            // bytes in 1000 ms gives 2000 * 1000 / 1000.0 = 2000.00 K/s, which is at least 1024
            // and so prints as 1.95 M/s. Two calls in the same millisecond divide by zero and give
            // Infinity, which BigDecimal rejects, so the catch returns 0.0 K/s.
            totalDownSpeed = (BigDecimal((currentTotalDown/1024 * 1000 / ((now - lastTimeTotalDown) * 1.0))
             ).setScale(defaultPointAmount,
                RoundingMode.HALF_UP)).toDouble()
            // The baselines update only after a successful computation, so an exception leaves the
            // previous reading in place.
            lastTotalDown = currentTotal
            lastTimeTotalDown = now
            return if (totalDownSpeed >= 1024) {
                "${String.format("%.2f",(totalDownSpeed/ 1024))} M/s"
            } else  "$totalDownSpeed K/s"
        } catch (e: Exception) {
            e.printStackTrace()
            return "0.0 K/s"
        }
    }

    @SuppressLint("DefaultLocale")
    fun getTotalUpSpeed(): String {

        try {
            val currentTotal = TrafficStats.getTotalTxBytes()
            val now: Long = System.currentTimeMillis()
            currentTotalUp = currentTotal - lastTotalUp

            // Uses the same computation and rounding as the download speed, applied to transmitted
            // bytes.
            totalUpSpeed = (BigDecimal((currentTotalUp/1024 * 1000 / ((now - lastTimeTotalUp) * 1.0))
            ).setScale(defaultPointAmount, RoundingMode.HALF_UP)).toDouble()
            lastTotalUp = currentTotal
            lastTimeTotalUp = now
            return if (totalUpSpeed >= 1024) {
                "${String.format("%.2f",(totalUpSpeed/ 1024))} M/s"
            } else  "$totalUpSpeed K/s"
        } catch (e: Exception) {
            e.printStackTrace()
            return "0.0 K/s"
        }
    }
}
