/*
 * Robolectric tests of the logged-out paths: first-launch consent and splash routing, agreement
 * and privacy pages, SMS-code login with the remember box, the agreement check on login, backend
 * errors and 401 handling, and logout. Each test starts its own backend server and stores no token
 * at setup. The tests read back codes and pages from that server and tap views or link spans
 * directly. They step the main looper with idle or waitUntil so that delays and IO-thread requests
 * finish.
 */
package cn.elravel.devbase

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import cn.elravel.Backend
import cn.elravel.base_module.base.BaseWebUrlActivity
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.devbase.ui.LoginActivity
import cn.elravel.devbase.ui.MainActivity
import cn.elravel.devbase.ui.SplashActivity
import cn.elravel.main_module.Main_App
import cn.elravel.main_module.ui.activity.SettingActivity
import cn.elravel.next
import cn.elravel.find
import cn.elravel.findText
import cn.elravel.idle
import cn.elravel.toast
import cn.elravel.texts
import cn.elravel.waitUntil
import cn.elravel.windows
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
class StartAndAccountTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    @Test
    fun firstLaunchShowsConsentAndAgreeOpensLogin() {
        // The application must be App, and Main_App must already hold an instance when a test
        // runs.
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertNotNull(Main_App.instance())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A first launch shows a consent dialog. Agreeing stores unFirstOpen, starts LoginActivity
        // and finishes the splash.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.window!!.findViewById<TextView>(R.id.tv_agree)!!.performClick()
        assertEquals(true, SpUtils.getBoolean("unFirstOpen"))
        next(splash, LoginActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun consentCancelClosesAndLaterLaunchesGoByTokenAfterThreeSeconds() {
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Cancelling finishes the splash without starting anything and leaves unFirstOpen false.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        assertTrue(first.isFinishing)
        assertNull(shadowOf(first).nextStartedActivity)
        assertFalse(SpUtils.getBoolean("unFirstOpen")!!)

        SpUtils.put("unFirstOpen", true)
        val noToken = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The latest dialog is still the cancelled one, so with consent stored no new dialog was
        // shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The splash waits 3000 ms. At 2900 ms nothing has started; 100 ms later, with no token,
        // it opens LoginActivity.
        idle(2900)
        assertNull(shadowOf(noToken).nextStartedActivity)
        idle(100)
        assertEquals(LoginActivity::class.java.name, shadowOf(noToken).nextStartedActivity.component!!.className)
        assertTrue(noToken.isFinishing)

        // With a backend token stored, the same delay leads to MainActivity.
        SpUtils.put("token", Backend.server!!.createToken(Backend.PHONE))
        val withToken = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(3000)
        next(withToken, MainActivity::class.java)
    }

    @Test
    fun agreementLinkOpensBackendPageThatClosesItself() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_1)!!
        // The link is a ClickableSpan in the consent text, and it opens the web screen with the
        // backend's type 6 URL.
        clickLink(text, "《用户协议》")
        val web = next(splash, BaseWebUrlActivity::class.java).get()
        val url = Backend.server!!.baseUrl() + "agreement/?type=6"
        assertEquals(url, web.intent.getStringExtra("url"))
        val webView = find(web.window.decorView, WebView::class.java)!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // The page is read straight from the server to check its heading and its android.finish()
        // call. The WebView here only records the loaded URL, so the JS interface's finish is
        // called by the test.
        val page = URL(url).readText()
        assertTrue(page.contains("<h1>用户协议</h1>") && page.contains("android.finish()"))

        (shadowOf(webView).getJavascriptInterface("android") as BaseWebUrlActivity.JSInterface).finish()
        // After that call the web screen is finishing within 1500 ms of the clock.
        idle(1500)
        assertTrue(web.isFinishing)

        // The same text holds the privacy link, which opens type 7.
        clickLink(text, "《隐私政策》")
        assertEquals(Backend.server!!.baseUrl() + "agreement/?type=7",
            shadowOf(splash).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun settingsLinksOpenUserAgreementAndPrivacyPages() {
        Backend.login()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Both settings entries open the web screen with the same backend URLs as the consent
        // links.
        settings.vb.tvYhxy.performClick()
        assertEquals(Backend.server!!.baseUrl() + "agreement/?type=6",
            next(settings, BaseWebUrlActivity::class.java).get().intent.getStringExtra("url"))
        settings.vb.tvYszc.performClick()
        assertEquals(Backend.server!!.baseUrl() + "agreement/?type=7",
            next(settings, BaseWebUrlActivity::class.java).get().intent.getStringExtra("url"))
    }

    @Test
    fun smsCodeLoginStoresTokenRemembersUserAndOpensMain() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.vb.username.setText(Backend.PHONE)
        login.vb.stvCode.performClick()
        waitUntil { toast() == "验证码已发送" }
        // The code is read from the server's record of what it sent.
        login.vb.password.setText(Backend.server!!.lastSmsCode(Backend.PHONE))
        login.vb.cbIsRemember.isChecked = true
        login.vb.readAgree.isChecked = true
        assertTrue(login.vb.login.isEnabled)
        login.vb.login.performClick()
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        // A stored token longer than 5 characters shows the login reply was saved.
        assertTrue(SpUtils.getString("token")!!.length > 5)
        next(login, MainActivity::class.java)
        assertTrue(login.isFinishing)

        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A new login screen starts with the remembered number and a ticked remember box.
        assertEquals(Backend.PHONE, again.vb.username.text.toString())
        assertTrue(again.vb.cbIsRemember.isChecked)

        // Logging in with "remember" unticked forgets the number.
        again.vb.stvCode.performClick()
        waitUntil { Backend.server!!.lastSmsCode(Backend.PHONE) != null }
        again.vb.password.setText(Backend.server!!.lastSmsCode(Backend.PHONE))
        again.vb.cbIsRemember.isChecked = false
        again.vb.login.performClick()
        waitUntil { again.isFinishing }
        // Once that login finishes its screen, a new login screen starts with an empty number.
        assertEquals("", Robolectric.buildActivity(LoginActivity::class.java).setup().get().vb.username.text.toString())
    }

    @Test
    fun codeButtonNeedsElevenDigitsAndCountsDownSixtySeconds() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val code = login.vb.stvCode
        // Ten digits: the button keeps the grey fill and a tap only toasts. 600 ms later the
        // server still has no code for that number.
        login.vb.username.setText("1380013800")
        assertEquals(login.getColor(R.color.color99), solid(code))
        code.performClick()
        assertEquals("请输入正确的手机号", toast())
        idle(600)
        assertNull(Backend.server!!.lastSmsCode("1380013800"))

        // Eleven digits turn the fill to the theme color and let the tap send a code.
        login.vb.username.setText(Backend.PHONE)
        assertEquals(login.getColor(R.color.colorTheme), solid(code))
        code.performClick()
        waitUntil { toast() == "验证码已发送" }
        val first = Backend.server!!.lastSmsCode(Backend.PHONE)
        idle(1000)
        // One second later the button text is 获取验证码 followed by digits and S.
        assertTrue(code.text.toString(), code.text.matches(Regex("获取验证码\\d+S")))
        // A tap during the countdown sends nothing new: the server's last code for the number is
        // unchanged.
        code.performClick()
        idle(100)
        assertEquals(first, Backend.server!!.lastSmsCode(Backend.PHONE))
        // 60 seconds later the countdown is over and the plain text is back.
        idle(60_000)
        assertEquals("获取验证码", code.text.toString())
    }

    @Test
    fun loginNeedsAgreementBoxAndShowsBackendErrorForWrongCode() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.vb.username.setText(Backend.PHONE)
        login.vb.password.setText("000000")
        // Without the agreement box ticked, the tap only animates the agreement row and shows no
        // loading state.
        login.vb.login.performClick()
        assertNotNull(login.vb.llAgree.animation)
        assertTrue(login.vm.isShowLoading.value != true)

        login.vb.readAgree.isChecked = true
        login.vb.login.performClick()
        // With the box ticked, the wrong code 000000 reaches the backend and its error text is
        // toasted. No token is stored and nothing starts.
        waitUntil { toast() == "验证码错误" }
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", SpUtils.getString("token"))
    }

    @Test
    fun agreementLinkShowsBackendTextAndConfirmTicksTheBox() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Waits for the agreement text that the login screen fetches, so the link has content to
        // show.
        waitUntil { login.vm.agreementResult.value != null }
        assertFalse(login.vb.readAgree.isChecked)
        clickLink(login.vb.tvAgree, "《用户协议》")
        idle(100)
        // the user agreement's text as the backend serves it (seed.json, type 6)
        val popup = windows().last { texts(it).any { t -> t.startsWith("欢迎使用本平台医生端服务") } }
        // The popup's first shown text is its title, and tapping 同意 ticks the agreement box.
        assertEquals("《用户协议》", texts(popup).first())
        clickText(popup, "同意")
        assertTrue(login.vb.readAgree.isChecked)
    }

    @Test
    fun backend401ClearsTokenFinishesScreensAndOpensLoginByAction() {
        // A login screen is opened first so the test can check that the 401 finishes every screen,
        // not only the one that made the request.
        val other = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        SpUtils.put("token", "expired-token")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The expired token makes the settings screen's request get a 401, which shows this toast.
        waitUntil { toast() == "登录失效请重新登陆" }
        idle(1000)
        // After one second the token is cleared and both screens are finishing. The application
        // has then started an intent with the action yueerbao_doctor_login, which resolves to
        // LoginActivity.
        assertEquals("", SpUtils.getString("token"))
        assertTrue(settings.isFinishing && other.isFinishing)
        val app = RuntimeEnvironment.getApplication()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("yueerbao_doctor_login", intent.action)
        assertEquals(LoginActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    }

    @Test
    fun logoutFromSettingsClearsTokenAndReturnsToLogin() {
        Backend.login()
        // MainActivity stays open under settings, so the test checks that logout also finishes it
        // and that it starts LoginActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.vb.logout.performClick()
        waitUntil { settings.isFinishing }
        assertEquals("", SpUtils.getString("token"))
        waitUntil { main.isFinishing }
        next(main, LoginActivity::class.java)
    }

    /**
     * Solid fill color of a GradientDrawable background; any other background fails the cast.
     */
    private fun solid(v: View) =
        (v.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor

    /**
     * Finds the title's first character in the spanned text and calls the ClickableSpan there.
     * single() fails unless exactly one span covers that character.
     */
    private fun clickLink(view: TextView, title: String) {
        val text = view.text as Spanned
        val at = text.indexOf(title)
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(view)
    }

    /**
     * Throws when no TextView under root reads the text.
     */
    private fun clickText(root: View, text: String) = findText(root, text)!!.performClick()
}
