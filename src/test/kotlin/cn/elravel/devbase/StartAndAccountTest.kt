package cn.elravel.devbase

import android.widget.TextView
import cn.elravel.Backend
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.devbase.ui.LoginActivity
import cn.elravel.devbase.ui.SplashActivity
import cn.elravel.main_module.Main_App
import cn.elravel.next
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartAndAccountTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    @Test
    fun firstLaunchShowsConsentAndAgreeOpensLogin() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertNotNull(Main_App.instance())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.window!!.findViewById<TextView>(R.id.tv_agree).performClick()
        assertEquals(true, SpUtils.getBoolean("unFirstOpen"))
        next(splash, LoginActivity::class.java)
        assertTrue(splash.isFinishing)
    }
}
