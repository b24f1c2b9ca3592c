/*
 * The app's host on this machine (README: mvn -B test -Dtest=StartApp). It starts the API
 * replacement from stubs/server, points the app's server and members settings at it and runs the
 * app in Robolectric as Android would: the Application from the manifest, then the manifest's
 * launcher activity. It lets time pass so the splash counts down and routes on, follows every screen
 * the app opens, and saves a PNG of each under target/screens/, printing their paths.
 */
package com.td.hyperlink

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.td.hyperlink.server.ApiServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun run() {
        val server = ApiServer()
        System.setProperty("hyperlink.server", server.start(Integer.getInteger("hyperlink.port", 0)))
        System.setProperty("hyperlink.members", server.base)
        val app = RuntimeEnvironment.getApplication()
        // The user allows what the app asks for.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var intent: Intent? = launcher
        val folder = File("target/screens").apply { mkdirs() }
        var screen = 0
        while (intent != null && screen < 5) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File(folder, "${++screen}-${activity.javaClass.simpleName}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen: ${file.absolutePath}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            intent = shadowOf(activity).nextStartedActivity
        }
        server.shutdown()
    }
}
