package cn.elravel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.base_module.utils.SpUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The backend stand-in, fresh for each test, and the app pointed at it. */
object Backend {
    const val PHONE = "13800138000"
    var server: BackendServer? = null

    fun start(): BackendServer {
        server?.stop()
        return BackendServer(0).start().also {
            server = it
            RetrofitClient.BASE_URL = it.baseUrl()
        }
    }

    /** A logged-in doctor: the token the backend issued, stored as the login screen stores it. */
    fun login(): BackendServer = start().also { SpUtils.put("token", it.createToken(PHONE)) }
}

/** Runs the main looper (requests finish on IO threads) until [done] holds. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    ShadowLooper.idleMainLooper()
}

/** Texts of the shown views under [view], in order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

fun Activity.shownTexts() = texts(window.decorView)

/** Starts the activity that [from] asked for, as Android would. */
fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
    val intent: Intent = shadowOf(from).nextStartedActivity
    check(intent.component?.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup()
}
