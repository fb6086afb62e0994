/*
 * Robolectric tests of the main screen's bottom navigation and title bar, its press-back-twice
 * exit, and the version check reached from settings. Each test logs in against a fresh backend,
 * builds the activities directly, and steps the main looper with waitUntil or idle until results
 * of IO-thread requests reach views, toasts or dialogs. A temporary security manager catches
 * System.exit, so the exit test can read the status code while the JVM keeps running.
 */
package cn.elravel.devbase

import android.Manifest
import android.app.AlertDialog
import android.app.AppOpsManager
import android.view.View
import cn.elravel.Backend
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.devbase.ui.MainActivity
import cn.elravel.main_module.ui.activity.SettingActivity
import cn.elravel.next
import cn.elravel.idle
import cn.elravel.toast
import cn.elravel.texts
import cn.elravel.waitUntil
import cn.elravel.windows
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @Before
    fun setUp() {
        Backend.login()
    }

    @Test
    fun bottomNavigationSwitchesPagesAndTitleBar() {
        val app = RuntimeEnvironment.getApplication()
        // a fresh install: all-files access not granted (the platform's default mode)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.vb.titleBar
        // Polls the main looper until the left title reads this text, so the taps below run
        // against a loaded screen.
        waitUntil { bar.leftTextView.text == "儿童健康团队" }

        // On the first tap the pager stays on page 0. Instead the tap requests the camera
        // permission and stores isSecond under isFirst.
        main.findViewById<View>(R.id.navigation_dashboard)!!.performClick()
        idle(0)
        assertEquals(0, main.vb.mainViewpager.currentItem)
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).lastRequestedPermission.requestedPermissions[0])
        assertEquals("isSecond", SpUtils.getString("isFirst"))

        // With isFirst now isSecond, the same tap switches to page 1 and shows the message title
        // with the right view hidden.
        main.findViewById<View>(R.id.navigation_dashboard)!!.performClick()
        assertEquals(1, main.vb.mainViewpager.currentItem)
        assertEquals("消息", bar.centerTextView.text.toString())
        assertEquals(View.GONE, bar.rightCustomView.visibility)

        // After returning home, a tap on the title bar's right view leaves the pager on page 1.
        main.findViewById<View>(R.id.navigation_home)!!.performClick()
        bar.rightCustomView.performClick()
        assertEquals(1, main.vb.mainViewpager.currentItem)

        main.findViewById<View>(R.id.navigation_notifications)!!.performClick()
        assertEquals(2, main.vb.mainViewpager.currentItem)
        assertEquals("儿童健康团队", bar.leftTextView.text.toString())
        assertEquals(View.VISIBLE, bar.rightCustomView.visibility)
        // On page 2 the right view is shown, and tapping it must start SettingActivity; next fails
        // otherwise.
        bar.rightCustomView.performClick()
        next(main, SettingActivity::class.java)
    }

    @Test
    fun backTwiceExits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first back press only shows a toast and leaves the activity running; the second
        // calls System.exit.
        main.onBackPressed()
        assertEquals("再次按下退出程序", toast())
        assertFalse(main.isFinishing)
        val exitCode = exitOf { main.onBackPressed() }
        assertEquals(0, exitCode)
        assertTrue(main.isFinishing)
    }

    @Test
    fun newerVersionFromSettingsOpensUpdatePromptAndDownloads() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The third entry of llNav starts the version check. The backend's default version v1.1.0
        // is treated as new, so a prompt appears and the settings screen finishes.
        settings.vb.llNav.getChildAt(2).performClick()
        waitUntil { prompt("发现新版本 v1.1.0") != null }
        assertTrue(settings.isFinishing)
        prompt("发现新版本 v1.1.0")!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val app = RuntimeEnvironment.getApplication()
        // peek leaves the intent queued for the next line. The installer intent's data path is the
        // downloaded file, which must have bytes.
        waitUntil { shadowOf(app).peekNextStartedActivity()?.type == "application/vnd.android.package-archive" }
        assertTrue(File(shadowOf(app).nextStartedActivity.data!!.path!!).length() > 0)
    }

    @Test
    fun sameVersionShowsAlreadyLatest() {
        // With the backend set to 1.0.0, the check shows the already-latest message instead of a
        // prompt.
        Backend.server!!.setVersion(1, "1.0.0")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.vb.llNav.getChildAt(2).performClick()
        waitUntil { windows().any { texts(it).contains("当前版本:1.0.0 已经是最新啦！") } }
        assertFalse(settings.isFinishing)
    }

    /**
     * Newest showing dialog whose texts contain the title, or null when there is none.
     */
    private fun prompt(title: String) = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(title) } as AlertDialog?

    private fun exitOf(action: () -> Unit): Int? {
        var code: Int? = null
        val previous = System.getSecurityManager()
        // checkExit records the status and throws, so System.exit returns control here.
        // checkPermission does nothing, so every other check passes, including restoring the
        // previous manager.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) {
                code = status
                throw SecurityException("exit")
            }
        })
        try {
            action()
        } catch (e: SecurityException) {
        } finally {
            // Restored in finally so later code runs with the previous manager.
            System.setSecurityManager(previous)
        }
        return code
    }
}
