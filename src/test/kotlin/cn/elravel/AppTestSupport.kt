package cn.elravel

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.base_module.utils.SpUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.MmkvUtils
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The backend stand-in, fresh for each test, and the app pointed at it. */
object Backend {
    const val PHONE = "13800138000"
    var server: BackendServer? = null

    fun start(): BackendServer {
        freshProcess()
        server?.stop()
        return BackendServer(0).start().also {
            server = it
            RetrofitClient.BASE_URL = it.baseUrl()
        }
    }

    /** A logged-in doctor: the token the backend issued, stored as the login screen stores it. */
    fun login(): BackendServer = start().also { SpUtils.put("token", it.createToken(PHONE)) }

    /** Logged in, with permissions asked on an earlier tap (so taps go straight through) and no chat opened yet. */
    fun loginWithPermissionsAsked(): BackendServer = login().also {
        SpUtils.put("isFirst", "isSecond")
        TUICore.STARTED.clear()
    }
}

/**
 * What a new process has and Robolectric's shared sandbox lacks: the manifest's content providers
 * created (utilcode's provider binds ActivityUtils/ToastUtils to this Application) and no
 * subscribers left on the static EventBus by screens of earlier tests.
 */
@Suppress("UNCHECKED_CAST")
private fun freshProcess() {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!
        .forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    val bus = EventBus.getDefault()
    val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
    (subscribers.get(bus) as Map<Any, *>).keys.toList().forEach { bus.unregister(it) }
}

/** Runs [block] with the backend out of reach, as with no network. */
fun offline(block: () -> Unit) {
    val url = RetrofitClient.BASE_URL
    RetrofitClient.BASE_URL = "http://127.0.0.1:1/"
    try { block() } finally { RetrofitClient.BASE_URL = url }
}

/** Pulls up for the next page and waits until the footer is back and [done] holds. */
fun loadMore(layout: SmartRefreshLayout, done: () -> Boolean = { true }) {
    assertTrue(layout.autoLoadMore())
    waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); layout.state == RefreshState.None && done() }
}

/** Pulls up for the next page with no network, until the footer is back. */
fun loadMoreOffline(layout: SmartRefreshLayout) = offline { loadMore(layout) }

/** Runs the main looper for [ms] of the clock. */
fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** The text of the latest toast (the app's toasts carry their text in a custom view). */
fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString() }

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

/** The first view under [view] of [type] that passes [test], depth first. */
fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean = { true }): T? = when {
    type.isInstance(view) && test(type.cast(view)!!) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, test) }
    else -> null
}

/** The first TextView under [root] that reads [text]. */
fun findText(root: View, text: String): TextView? = find(root, TextView::class.java) { it.text.toString() == text }

/** The root views of all shown windows (activities, dialogs, popups), oldest first. */
@Suppress("UNCHECKED_CAST")
fun windows(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
    return ArrayList(views as List<View>)
}

/** Starts the activity that [from] asked for, as Android would. */
fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
    val intent: Intent = shadowOf(from).nextStartedActivity
    check(intent.component?.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup()
}

/** The chat opened last: with the patient, and chatTime/chatStatus stored before it. */
fun assertChat(account: String, name: String, minMinutes: Long, maxMinutes: Long) {
    val chat = TUICore.lastStarted()!!
    assertEquals("TUIC2CChatActivity", chat.activityName)
    assertEquals(account, chat.param.getString("chatId"))
    assertEquals(name, chat.param.getString("chatName"))
    assertEquals(Backend.server!!.baseUrl() + "files/avatar-" + account.replace("patient_", "p"),
        chat.param.getString("faceUrl"))
    assertEquals("3", MmkvUtils.decodeString("chatStatus"))
    val left = MmkvUtils.getInstance().decodeLong("chatTime", -1)
    assertTrue("chatTime $left", left > minMinutes * 60_000 && left <= maxMinutes * 60_000)
}
