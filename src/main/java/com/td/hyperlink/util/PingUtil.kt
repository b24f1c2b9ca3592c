/*
 * Runs the system ping and curl commands through Runtime.exec and reads their standard output line
 * by line. getTimeDelay returns the first "N ms" time found by getCheckResult, or 0 when
 * nothing matches or anything throws. getPacketLoss logs each curl output line and always returns
 * an empty string.
 */
package com.td.hyperlink.util

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern
import kotlin.math.ceil

object PingUtil {
    /**
     * For example, a line containing "time=23 ms" matches "23 ms", and stripping " ms" gives 23; a
     * fractional "time=23.4 ms" is rounded up to 24, so a reply under 1 ms still gives 1. A line
     * with no match gives 0.
     */
    private fun getCheckResult(line: String): Int {
        val pattern = Pattern.compile("(\\d+(\\.\\d+)? ms)", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(line)
        if (matcher.find()) {
            val group = matcher.group()
            return ceil(group
                .replace(" ms", "")
                .toDouble()).toInt()
        }
        return 0
    }

    //PING IP
    fun getTimeDelay(ip: String): Int {
        var line: String?
        try {
            val p = Runtime.getRuntime()
                .exec("ping -c 3 $ip")
            // Blocks until all three pings finish, so the call takes at least a few seconds and
            // must stay off the main thread.
            p.waitFor()
            val buf = BufferedReader(
                InputStreamReader(p.getInputStream())
            )
            while (buf.readLine().also { line = it } != null) {
                Log.i("------", "ping 的输出为：$line")
                val result = getCheckResult(line!!)
                // Zero means the line held no time, so scanning continues. The first positive
                // value, the first reply's delay, is returned.
                if (result > 0) {
                    return result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Unlike getTimeDelay, this method does not catch exceptions, so IO and interrupt failures
     * propagate to the caller.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun getPacketLoss(ip: String): String {
        var line: String?
        val p =
            Runtime.getRuntime().exec("curl -4 $ip")
        val buf = BufferedReader(
            InputStreamReader(p.inputStream)
        )
        while (buf.readLine().also { line = it } != null) {
            Log.i("-------", "curl 的输出为：$line")
        }
        // Waited for only after the output is read, since curl blocks once the pipe is full.
        p.waitFor()
        return ""
    }
}
