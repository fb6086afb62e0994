/*
 * Robolectric tests for the fans list, points, schedule, service settings and settings screens,
 * each built after Backend.login() in setUp and checked once waitUntil sees the first answer
 * shown. Recycler texts are read only after a main-looper idle, so the rows are laid out. The
 * private helpers walk the schedule calendar's view tree. cells collects every TextView with a
 * content description, day picks the cell whose tag is a day number, and marked lists the tagged
 * days whose text contains 班, in layout order.
 */
package cn.elravel.main_module

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.elravel.Backend
import cn.elravel.loadMore
import cn.elravel.loadMoreOffline
import cn.elravel.toast
import cn.elravel.main_module.ui.activity.FenceListActivity
import cn.elravel.main_module.ui.activity.IntegrationActivity
import cn.elravel.main_module.ui.activity.ScheduleActivity
import cn.elravel.main_module.ui.activity.ServeSettingActivity
import cn.elravel.main_module.ui.activity.SettingActivity
import cn.elravel.texts
import cn.elravel.waitUntil
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    @Before
    fun setUp() {
        Backend.login()
    }

    @Test
    fun fansShowCountAndPageUntilNoMore() {
        val screen = Robolectric.buildActivity(FenceListActivity::class.java).setup().get()
        // 13 fans with ten on page 1 means two pages: 10 rows, then 3.
        waitUntil { screen.vb.tvFenceNum.text == "13" && screen.list.size == 10 }
        // Runs the queued main-looper tasks, so the recycler has laid out its rows before their
        // texts are read.
        ShadowLooper.idleMainLooper()
        // The first row's first three texts are the name, the gender with age, and the price.
        assertEquals(listOf("张女士", "女 28岁", "19.90"), texts(screen.vb.recycler).take(3))
        // A page that failed to load is asked for again on the next pull.
        loadMoreOffline(screen.vb.refreshLayout)
        loadMore(screen.vb.refreshLayout) { screen.list.size == 13 }
        // 13 distinct ids means no row came twice, so the failed attempt left no duplicates.
        assertEquals(13, screen.list.map { it.id }.distinct().size)
        // A page beyond the last adds nothing.
        loadMore(screen.vb.refreshLayout) { screen.page == 3 && screen.vm.isShowLoading.value == false }
        assertEquals(13, screen.list.size)
    }

    @Test
    fun pointsShowMonthAndSwitchTabs() {
        val screen = Robolectric.buildActivity(IntegrationActivity::class.java).setup().get()
        val vb = screen.vb
        val now = YearMonth.now()
        // Waiting on the month label means the first answer has been shown.
        waitUntil { vb.tvMonth.text == "${now.monthValue}月积分" }
        // Consultation points, newest month first; the counters add up the rows.
        assertEquals((0..3).map { "${now.minusMonths(it.toLong()).monthValue}" }, screen.list.map { it.month })
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("${now.year}", "${now.monthValue}"), texts(vb.rvFragmentMessage).take(2))
        // The totals are the sums of integralSum and orderNum over the rows, each read as a
        // number.
        assertEquals("${screen.list.sumOf { it.integralSum.toInt() }}", vb.integrationNum.text.toString())
        assertEquals("${screen.list.sumOf { it.orderNum.toInt() }}", vb.orderNum.text.toString())
        // This month: the consultations finished now plus the commission of this month (45).
        assertEquals("+${screen.list[0].integralSum.toInt() + 45}", vb.tvIntegral.text.toString())

        ((vb.tab.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        // Clicking the second tab loads a different list of three rows.
        waitUntil { screen.list.size == 3 }
        assertEquals(listOf("45", "75", "30"), screen.list.map { it.integralSum })
        assertEquals("10", vb.orderNum.text.toString())
        // 45 + 75 + 30 = 150, the total of the three rows' points.
        assertEquals("150", vb.integrationNum.text.toString())
        // Pulling down reloads, and the indicator ends when the answer is back.
        assertTrue(vb.refreshLayout.autoRefresh())
        // Each check first runs the main looper 100 ms forward, letting the refresh finish and the
        // layout return to RefreshState.None.
        waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); vb.refreshLayout.state == RefreshState.None }
    }

    @Test
    fun scheduleMarksShiftDaysShowsADayAndMovesMonths() {
        val screen = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        val vb = screen.vb
        val now = YearMonth.now()
        // The month is padded to two digits after the year and a dash, so month 3 shows as 03.
        assertEquals("%d-%02d".format(now.year, now.monthValue), vb.tvYearMonth.text.toString())
        waitUntil { marked(vb.calendarView).isNotEmpty() }
        // Fixed shift days plus today. distinct drops today when it is already one of them, and
        // sorted matches the calendar's layout order.
        val days = listOf(2, 5, 9, 12, 16, 19, 23, 27, LocalDate.now().dayOfMonth).distinct().sorted()
        assertEquals(days, marked(vb.calendarView))
        // Today's shifts show first.
        assertTrue(texts(vb.qmuidemoFloatlayout).containsAll(listOf("08:00-12:00", "14:00-17:30")))

        // The single-shift check avoids day 9 when it is today, since today's cell shows today's
        // two shifts; day 12 is used then.
        val (shiftDay, shift) = if (LocalDate.now().dayOfMonth != 9) 9 to "18:30-21:00" else 12 to "14:00-17:30"
        day(vb.calendarView, shiftDay).performClick()
        assertEquals(listOf(shift), texts(vb.qmuidemoFloatlayout))
        // The first unmarked day up to 28, a day that exists in every month.
        val free = (1..28).first { it !in days }
        day(vb.calendarView, free).performClick()
        // A day with no shift shows one placeholder text instead of times.
        assertEquals(listOf("当天暂无排班"), texts(vb.qmuidemoFloatlayout))

        // The left arrow moves back one month, whose marks and shifts differ from this month's.
        vb.ivLeft.performClick()
        val pre = now.minusMonths(1)
        assertEquals("%d-%02d".format(pre.year, pre.monthValue), vb.tvYearMonth.text.toString())
        assertEquals(listOf(6, 20), marked(vb.calendarView))
        day(vb.calendarView, 20).performClick()
        assertEquals(listOf("14:00-17:30", "18:30-21:00"), texts(vb.qmuidemoFloatlayout))
        vb.ivRight.performClick()
        // Two steps forward from last month land on next month.
        vb.ivRight.performClick()
        val next = now.plusMonths(1)
        assertEquals("%d-%02d".format(next.year, next.monthValue), vb.tvYearMonth.text.toString())
        assertEquals(listOf(3, 14), marked(vb.calendarView))
    }

    @Test
    fun serviceSettingsLoadSaveAndReadBack() {
        val screen = Robolectric.buildActivity(ServeSettingActivity::class.java).setup().get()
        val vb = screen.vb
        waitUntil { vb.editPriceImage.text.toString() == "19.9" }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the switches move
        // The loaded switch states: first two on, third off.
        assertEquals(listOf(true, true, false), listOf(vb.switchButton1, vb.switchButton2, vb.switchButton3).map { it.isChecked })
        assertEquals("39.9", vb.editPricePhone.text.toString())

        // A price the backend refuses shows its message.
        vb.editPriceImage.setText("abc")
        // The save is refused, and the backend's message is shown as a toast.
        vb.stvBtn.performClick()
        waitUntil { toast() == "请输入正确的图文问诊价格" }

        // Switch 2 goes off and switch 3 on, then the switches get a second to move before new
        // prices are saved.
        vb.switchButton2.isChecked = false
        vb.switchButton3.isChecked = true
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        vb.editPriceImage.setText("25")
        vb.editPricePhone.setText("49.5")
        vb.stvBtn.performClick()
        waitUntil { toast() == "修改成功" }

        // A second screen loads the settings afresh, so matching values show they were stored by
        // the backend, not kept in the first screen.
        val again = Robolectric.buildActivity(ServeSettingActivity::class.java).setup().get().vb
        waitUntil { again.editPriceImage.text.toString() == "25" }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("49.5", again.editPricePhone.text.toString())
        assertEquals(listOf(true, false, true), listOf(again.switchButton1, again.switchButton2, again.switchButton3).map { it.isChecked })
    }

    @Test
    fun settingsShowTeamPhoneVersionAndDoctorCard() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val vb = screen.vb
        waitUntil { vb.tvName.text == "陈明远" }
        // Nav texts in layout order: the team label and name, the phone label and number, the
        // version label and version.
        assertEquals(listOf("团队", "儿童健康", "手机号", Backend.PHONE, "当前版本", "1.0.0"), texts(vb.llNav))
        assertEquals(listOf("陈明远", "主治医师", "儿科"), listOf(vb.tvName, vb.tvType, vb.tvKe).map { it.text.toString() })
    }


    /**
     * Depth-first walk. A TextView with a content description is a day cell, a ViewGroup is
     * searched child by child in order, and any other view adds nothing.
     */
    private fun cells(calendar: View): List<TextView> = when {
        calendar is TextView && calendar.contentDescription != null -> listOf(calendar)
        calendar is ViewGroup -> (0 until calendar.childCount).flatMap { cells(calendar.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * single fails the test unless exactly one cell's tag equals the day number.
     */
    private fun day(calendar: View, day: Int) = cells(calendar).single { it.tag == day }

    /**
     * Tags of the cells whose text contains 班, in layout order; the asserts compare these against
     * sorted day lists.
     */
    private fun marked(calendar: View) = cells(calendar).filter { it.text.contains("班") }.map { it.tag as Int }
}
