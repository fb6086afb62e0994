/*
 * Describes one shift with required id, name, start and end time, as listed in
 * ScheduleMyBean.shiftList.
 */
package cn.elravel.main_module.bean

data class ShiftItem(
    val endTime: String,
    val id: String,
    val name: String,
    val startTime: String
)
