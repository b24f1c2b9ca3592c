/*
 * The crash recorder the App installs: an uncaught exception is written to the crash file before
 * the handler that was there before (on a device, the one that ends the process) gets it.
 */
package com.td.hyperlink.base

import com.td.hyperlink.AppTest
import com.td.hyperlink.constant.Constants
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class CrashHandlerTest : AppTest() {

    @Test
    fun crashIsWrittenBeforeTheProcessEnds() {
        val app = RuntimeEnvironment.getApplication()
        val log = File(app.getExternalFilesDir("crash"), Constants.FILE_NAME).apply { delete() }
        var written = ""
        // The handler the system had: it reads the file at once, as the process ends right after.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> written = if (log.exists()) log.readText() else "" }
        CrashHandler.instance.init(app)
        val thread = Thread { throw IllegalStateException("crash test") }
        thread.start()
        thread.join()
        assertTrue(written, written.contains("java.lang.IllegalStateException: crash test"))
        assertEquals(written, log.readText())
    }
}
