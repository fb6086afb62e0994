package cn.elravel.main_module

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.elravel.Backend
import cn.elravel.loadMore
import cn.elravel.loadMoreOffline
import cn.elravel.assertChat
import cn.elravel.devbase.ui.MainActivity
import cn.elravel.main_module.ui.activity.ChatPreActivity
import cn.elravel.main_module.ui.activity.DiagnoseListActivity
import cn.elravel.main_module.ui.activity.DoctorCertificationActivity
import cn.elravel.main_module.ui.fragment.HomeFragment
import cn.elravel.main_module.ui.fragment.MeFragment
import cn.elravel.main_module.ui.fragment.MessageFragment
import cn.elravel.next
import cn.elravel.texts
import cn.elravel.waitUntil
import com.blankj.utilcode.util.TimeUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.util.MmkvUtils
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import cn.elravel.devbase.R as AppR

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HomeMessagesMeTest {

    @Before
    fun setUp() {
        Backend.loginWithPermissionsAsked()
    }

    // ---------------------------------------------------------------- Home

    @Test
    fun homeShowsDoctorShiftsAndQueueFromBackend() {
        val home = home().second
        assertEquals(listOf("9004", "9003", "9001", "9002", "9007"), home.list.map { it.id })
        val card = texts(home.vb.root)
        assertTrue(card.containsAll(listOf("陈明远", "主治医师", "儿科", "市妇幼保健院", "未认证")))
        assertTrue(home.vb.tvTime.text.contains("08:00-12:00") && home.vb.tvTime.text.contains("14:00-17:30"))
        assertTrue(home.vb.switchButton.isChecked)
        // The IM login uses the doctor's id and the signature that Home received in imInfo.
        assertEquals("1001", TUILogin.getLoginUser())
        assertEquals(home.vm.imInfo.value!!.userSig, TUILogin.getUserSig())

        val ongoing = texts(row(home.vb.recycler, 0))
        assertTrue(ongoing.containsAll(listOf("电话问诊", "接诊中", "患者：刘子墨 1岁 男", "继续交流")))
        // The countdown for 9004 is between 17 and 18 minutes, depending on how long the test has
        // taken.
        assertTrue(ongoing.toString(), ongoing.any { it.matches(Regex("倒计时  00:1[78]:\\d\\d")) })
        val waiting = texts(row(home.vb.recycler, 2))
        assertTrue(waiting.containsAll(listOf("图文问诊", "待接诊", home.list[2].createTime, "去接诊")))

        // A row bound to a finished order and then to a waiting one shows the waiting one's button.
        val waitingOrder = home.list[2]
        // Rebinding the same row shows a finished status hiding the action button and the waiting
        // order showing it again, so the adapter sets visibility both ways.
        home.vm.diagnoseList.value = listOf(waitingOrder.copy(status = "9"))
        assertEquals(View.GONE, row(home.vb.recycler, 0).findViewById<View>(R.id.stv_action).visibility)
        home.vm.diagnoseList.value = listOf(waitingOrder)
        assertEquals(View.VISIBLE, row(home.vb.recycler, 0).findViewById<View>(R.id.stv_action).visibility)
        // Reloading page 1 restores the five orders after the direct assignments.
        home.vm.getDiagnoseList(1)
        waitUntil { home.list.size == 5 }

        // A failed page stops the footer and is asked for again. Load more asks for page 2 (empty
        // here) and keeps page 1.
        loadMoreOffline(home.vb.refreshLayout)
        assertEquals(1, home.page)
        loadMore(home.vb.refreshLayout)
        // Page 2 is empty in the seed, so the five orders of page 1 stay.
        assertEquals(5, home.list.size)
    }

    @Test
    fun countdownTicksAndEndsWithTheCreateTime() {
        // 9004 shows in the first row, and moving its expiry to 12 s ahead lets the test watch its
        // countdown end.
        consultation("9004").put("expireAt", System.currentTimeMillis() + 12_000)
        val home = home().second
        val rv = home.vb.recycler
        assertTrue(time(rv, 0).text.startsWith("倒计时  00:00:"))
        val running = time(rv, 1).text.toString()
        assertTrue(running.startsWith("倒计时  00:"))

        val end = TimeUtils.string2Millis(home.list[0].expireTime, "yyyy-MM-dd HH:mm:ss")
        // The expiry is on the wall clock, so the thread really sleeps past it, and the looper
        // idle then lets the ticking run.
        Thread.sleep(maxOf(0, end - System.currentTimeMillis()) + 100)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // An ended countdown shows the create time in colorText, while row 1 keeps counting down
        // in red.
        assertEquals(home.list[0].createTime, time(rv, 0).text.toString())
        assertEquals(home.resources.getColor(R.color.colorText), time(rv, 0).currentTextColor)
        val now = time(rv, 1).text.toString()
        // Both texts share one fixed-width format, so comparing strings tells that the remaining
        // time fell.
        assertTrue("$running -> $now", now.startsWith("倒计时  00:") && now < running)
        assertEquals(home.resources.getColor(R.color.red), time(rv, 1).currentTextColor)
    }

    @Test
    fun onDutySwitchFlipsOnlyAfterTheBackendAnswers() {
        val home = home().second
        val switch = home.vb.switchButton
        // Only a down event is sent; the switch must stay checked until the backend answers.
        touch(switch)
        assertTrue(switch.isChecked)
        waitUntil { home.vm.updateStatus.value != null }
        // The idle lets the answer reach the switch before its state is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertFalse(switch.isChecked)
        assertEquals("0", doctor().get("status"))

        // With the server stopped the request fails, errorData is set and the switch keeps its
        // earlier state.
        Backend.server!!.stop()
        touch(switch)
        waitUntil { home.vm.errorData.value != null }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertFalse(switch.isChecked)
    }

    @Test
    fun homeTapOpensDetailWhenWaitingAndContinuesTheChatWhenOngoing() {
        val (main, home) = home()
        // Row 2 holds the waiting 9001 and row 0 the ongoing 9004.
        row(home.vb.recycler, 2).performClick()
        val detail = next(main, ChatPreActivity::class.java).get()
        assertEquals("9001", detail.intent.getStringExtra("id"))
        assertEquals("9001", MmkvUtils.decodeString("inquiryOrderId"))

        row(home.vb.recycler, 0).performClick()
        waitUntil { TUICore.STARTED.isNotEmpty() }
        assertChat("patient_2004", "刘子墨", 17, 18)
        // The next continue opens the chat once more, not once per earlier continue.
        row(home.vb.recycler, 0).performClick()
        waitUntil { TUICore.STARTED.size > 1 }
        assertEquals(2, TUICore.STARTED.size)
    }

    // ---------------------------------------------------------------- Messages

    @Test
    fun messagesListConsultationsAndSystemMessagesAndTapContinuesTheChat() {
        val main = main()
        // Selecting the dashboard item shows Messages, the fragment at index 1.
        main.vb.navView.selectedItemId = AppR.id.navigation_dashboard
        val msg = main.fragments[1] as MessageFragment
        waitUntil { msg.list.size == 4 }
        assertEquals(listOf("赵一诺", "刘子墨", "孙悦", "王小雨"), msg.list.map { it.patientName })
        assertTrue(texts(row(msg.vb.rvFragmentMessage, 0)).containsAll(listOf("赵一诺", "腹泻一天，每天四五次稀便")))
        // A failed page is asked for again on the next pull.
        loadMoreOffline(msg.vb.refreshLayout)
        assertEquals(1, msg.page)
        loadMore(msg.vb.refreshLayout)
        assertEquals(4, msg.list.size)

        // Tab 1 shows the system messages and hides the consultation list.
        tab(msg.vb.tab, 1)
        waitUntil { msg.systemList.size == 3 }
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, msg.vb.rvFragmentMessage.visibility)
        assertEquals(listOf("版本消息", "站内消息", "系统通知"),
            (0..2).map { texts(row(msg.vb.rvFragmentMessageSystem, it))[0] })
        assertTrue(texts(row(msg.vb.rvFragmentMessageSystem, 1)).contains("本周五下午进行系统维护，届时暂停接诊"))

        tab(msg.vb.tab, 0)
        waitUntil { msg.list.size == 4 && msg.vb.rvFragmentMessage.visibility == View.VISIBLE }
        // Row 2 is 孙悦, whose chat opens as patient_2005.
        row(msg.vb.rvFragmentMessage, 2).performClick()
        waitUntil { TUICore.STARTED.isNotEmpty() }
        assertChat("patient_2005", "孙悦", 29, 30)
    }

    // ---------------------------------------------------------------- Me

    @Test
    fun meShowsStatisticsCardAndRowsOpenScreensOrToast() {
        val (main, me) = me()
        assertEquals(listOf("130", "97%", "13"),
            listOf(me.vb.tvServerNum, me.vb.tvGoodRate, me.vb.tvFence).map { it.text.toString() })
        assertTrue(texts(me.vb.sllHead).containsAll(listOf("陈明远", "主治医师", "未认证", "儿科", "市妇幼保健院")))
        assertEquals(listOf("我的认证", "我的积分", "问诊列表", "我的粉丝", "患者评价", "服务设置", "我的排班", "我的推荐码"),
            navRows(me).map { it.text.toString() })
        // The badge is the status text in the first nav row.
        assertEquals("未认证", badge(me))

        navRow(me, "问诊列表").performClick()
        next(main, DiagnoseListActivity::class.java)
        navRow(me, "我的认证").performClick()
        assertEquals(DoctorCertificationActivity::class.java.name,
            shadowOf(main).nextStartedActivity.component!!.className)
        for (name in listOf("患者评价", "我的推荐码")) {
            // Resetting lets the wait see this row's toast and not the previous row's.
            ShadowToast.reset()
            navRow(me, name).performClick()
            waitUntil { ShadowToast.getLatestToast()?.view?.let { texts(it) } == listOf("敬请期待") }
            // Rows still to come start no screen.
            assertEquals(null, shadowOf(main).nextStartedActivity)
        }
    }

    @Test
    fun certificationBadgeFollowsAuthStatusAndOnlyLeadersSeeServiceSettings() {
        val me = me().second
        for ((status, text) in listOf("1" to "待审核", "2" to "已认证", "3" to "已驳回", "0" to "未认证")) {
            // Sets auth and audit status together, and makes the doctor a team leader for every
            // status but "0".
            doctor().apply { put("authStatus", status); put("auditStatus", status); put("teamleader", status != "0") }
            // A refresh still closing turns the pull down, so it is tried until it starts; the clock
            // runs on while waiting, so the pull's animation ends and the reload is sent.
            waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); me.vb.refreshLayout.autoRefresh() }
            waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); badge(me) == text }
            // tvStatus reads 已认证 only for status 2, and 未认证 for any other.
            assertEquals(if (status == "2") "已认证" else "未认证", me.vb.tvStatus.text.toString())
            // The 服务设置 row shows only for team leaders.
            assertEquals(status != "0", navRows(me).any { it.text == "服务设置" })
        }
    }

    // ---------------------------------------------------------------- helpers

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun home(): Pair<MainActivity, HomeFragment> {
        val main = main()
        val home = main.fragments[0] as HomeFragment
        // Tests start once the list, the on-duty switch and the IM login have all loaded.
        waitUntil { home.list.size == 5 && home.vb.switchButton.isChecked && TUILogin.isUserLogined() }
        return main to home
    }

    private fun me(): Pair<MainActivity, MeFragment> {
        val main = main()
        // The notifications item shows Me, the fragment at index 2.
        main.vb.navView.selectedItemId = AppR.id.navigation_notifications
        val me = main.fragments[2] as MeFragment
        // The name comes with the profile and the 13 with the statistics, so both must have
        // loaded.
        waitUntil { me.vb.tvName.text == "陈明远" && me.vb.tvFence.text == "13" }
        return main to me
    }

    private fun row(rv: RecyclerView, position: Int): View {
        ShadowLooper.idleMainLooper()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun time(rv: RecyclerView, position: Int) = row(rv, position).findViewById<TextView>(R.id.tv_time)

    private fun tab(tabs: ViewGroup, index: Int) = (tabs.getChildAt(0) as ViewGroup).getChildAt(index).performClick()

    private fun touch(view: View) {
        val t = SystemClock.uptimeMillis()
        // Only a down event is built, with both times set to now.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    }

    private fun navRows(me: MeFragment) =
        (0 until me.vb.llNav.childCount).map { me.vb.llNav.getChildAt(it).findViewById<TextView>(R.id.tv_version) }

    private fun navRow(me: MeFragment, name: String) = navRows(me).single { it.text == name }

    private fun badge(me: MeFragment) =
        me.vb.llNav.getChildAt(0).findViewById<TextView>(R.id.tv_status).text.toString()


    /** The backend stand-in's state, changed only where a test needs a case the seed lacks. */
    private class Fields(val target: Any) {
        // getDeclaredField sees only the target's own class, and setting it accessible opens
        // private fields.
        private fun field(name: String) = target.javaClass.getDeclaredField(name).apply { isAccessible = true }
        fun get(name: String): Any? = field(name).get(target)
        fun put(name: String, value: Any?) = field(name).set(target, value)
    }

    private fun state() = Fields(Fields(Backend.server!!).get("state")!!)

    private fun doctor() = Fields(state().get("doctor")!!)

    /**
     * Finds a seeded order by id, and single fails if the id is missing or appears twice.
     */
    private fun consultation(id: String) =
        (Fields(state().get("seed")!!).get("consultations") as List<*>).map { Fields(it!!) }.single { it.get("id") == id }
}
