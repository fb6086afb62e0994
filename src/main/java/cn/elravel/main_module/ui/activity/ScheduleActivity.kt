/*
 * Shows a month calendar that marks days having shifts and, under it, one chip per shift of a
 * chosen day. vm.getSchedule fills vm.doctorScheduleInfo. Its observer stores each day's shift
 * list in vm.map under that day's date string, marks those days on the calendar, and redraws the
 * chips. Selecting a day builds the same year-month-day string and looks it up in vm.map. Server
 * dates must therefore match the format built with get2String, or lookups find nothing.
 */
package cn.elravel.main_module.ui.activity

import cn.elravel.base_module.base.BaseActivity
import cn.elravel.main_module.databinding.ActivityScheduleBinding
import cn.elravel.main_module.databinding.EmptyTextBinding
import cn.elravel.main_module.databinding.ItemScheduleTextBinding
import cn.elravel.main_module.ui.vm.ScheduleVM
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class ScheduleActivity : BaseActivity<ScheduleVM, ActivityScheduleBinding>(),
    CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {


    /**
     * One placeholder is inflated without being attached and is re-added whenever the selected day
     * has no shifts.
     */
    lateinit var empty: EmptyTextBinding

    override fun initView() {
        empty = EmptyTextBinding.inflate(
            layoutInflater,
            vb.qmuidemoFloatlayout,
            false
        )

        initTitleBar(vb.titleBar)
        /**
         * 初始化每周起始
         */
        vb.calendarView.setWeekStarWithMon()

    }

    override fun initClick() {
        //初始化月份不可以左右滑动
        vb.calendarView.setMonthViewScrollable(false)
        vb.calendarView.setOnYearChangeListener(this)
        /**
         * 日历选择事件
         */
        vb.calendarView.setOnCalendarSelectListener(this)

        vb.calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                // Rewrites the year-month header after each month change, including those from the
                // arrow buttons.
                vb.tvYearMonth.text = "" + "$year" + "-" + get2String(month)
            }
        })
        /**
         * 向左向右按钮，向左加载上个月的日历
         */
        vb.ivLeft.setOnClickListener {
            vb.calendarView.scrollToPre()
        }
        vb.ivRight.setOnClickListener {
            vb.calendarView.scrollToNext()
        }
    }

    override fun initData() {
        val year = vb.calendarView.curYear
        val month = vb.calendarView.curMonth
        vb.calendarView.curDay
        // Sets the header once for the current month before any month-change callback has fired.
        vb.tvYearMonth.text = "$year" + "-" + get2String(month)
        vm.getSchedule()
    }

    private fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int,
        text: String
    ): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color//如果单独标记颜色、则会使用这个颜色
        calendar.scheme = text
        return calendar
    }

    override fun initVM() {
        var cDate: String = ""
        val year = vb.calendarView.curYear
        val month = vb.calendarView.curMonth
        val day = vb.calendarView.curDay

        // cDate is fixed when initVM runs, so each schedule update redraws the chips for the
        // current day, not for a day selected later.
        cDate = "$year" + "-" + get2String(month) + "-" + get2String(day)
        vm.doctorScheduleInfo.observe(this) {
            it?.let {
                // A non-empty result replaces the marks and vm.map; an empty result only clears
                // the marks, and a null result changes neither before the chips reload.
                if (it.size > 0) {
                    vm.map.clear()
                    val map: MutableMap<String, Calendar> = HashMap()
                    it?.forEach { scheduleMyBean ->
                        vm.map[scheduleMyBean.date] = scheduleMyBean.shiftList
                        // The date must split into three numeric parts on "-", or toInt throws.
                        val split = scheduleMyBean.date.split("-")
                        // This Calendar is built only so that its toString can serve as the map
                        // key for the same year, month and day.
                        val schemeCalendar = getSchemeCalendar(
                            split[0].toInt(),
                            split[1].toInt(),
                            split[2].toInt(),
                            -0xbf24db,
                            "班"
                        ).toString()
                        map[schemeCalendar] = getSchemeCalendar(
                            split[0].toInt(),
                            split[1].toInt(),
                            split[2].toInt(),
                            0xff13acf0.toInt(),
                            "班"
                        )
                    }
                    // Hands over every marked day in one call after the loop has filled the map.
                    vb.calendarView.setSchemeDate(map)
                } else {
                    vb.calendarView.clearSchemeDate()
                }
            }
            loadScheduleItem(cDate)
        }

    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    /**
     *
     * 日历选择事件
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // Uses the same format as the vm.map keys, so a click on a day with shifts finds its list.
        var cDate: String =
            calendar.year.toString() + "-" + get2String(calendar.month) + "-" + get2String(calendar.day)

        loadScheduleItem(cDate)

    }

    /**
     * Both branches clear the float layout first. A date that is missing from vm.map, or that maps
     * to an empty list, shows the placeholder. Otherwise one chip is added per shift, with text
     * such as "startTime-endTime".
     */
    private fun loadScheduleItem(cDate: String) {
        if (vm.map[cDate].isNullOrEmpty()) {
            vb.qmuidemoFloatlayout.removeAllViews()
            vb.qmuidemoFloatlayout.addView(empty.root)
        } else {
            vb.qmuidemoFloatlayout.removeAllViews()
            vm.map[cDate]?.forEach {
                val scheduleBinding = ItemScheduleTextBinding.inflate(
                    layoutInflater,
                    vb.qmuidemoFloatlayout,
                    false
                )
                scheduleBinding.stvSchedule.text = "${it.startTime}-${it.endTime}"
                vb.qmuidemoFloatlayout.addView(scheduleBinding.root)
            }
        }
    }

    override fun onYearChange(year: Int) {
    }


}
