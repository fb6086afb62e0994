package cn.elravel.devbase

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import cn.elravel.devbase.ui.SplashActivity
import cn.elravel.texts
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The start (tools/start.sh), not a test: Robolectric does the host's part. It creates the
 * manifest's Application, launches the launcher activity, runs the main looper past the splash
 * delay, starts each activity the app asks for, then prints the screen now showing and saves
 * target/screen.png. The backend is the stand-in that tools/start.sh runs on this machine.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 6000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val intent = shadowOf(app).nextStartedActivity ?: continue
            val name = intent.component?.className
                ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
        }
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        println("Showing: ${activity.javaClass.name}")
        (listOf(activity.window.decorView) + dialogs).flatMap { texts(it) }.forEach { println("  $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialogs.forEach { drawCentred(canvas, it) }
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }

    private fun drawCentred(canvas: Canvas, view: View) {
        canvas.drawColor(Color.argb(128, 0, 0, 0))
        canvas.save()
        canvas.translate((canvas.width - view.width) / 2f, (canvas.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
}
