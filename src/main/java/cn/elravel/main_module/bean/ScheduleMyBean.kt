/*
 * Groups one date and doctor id with that date's list of ShiftItem entries; every field is
 * required.
 */
package cn.elravel.main_module.bean

data class ScheduleMyBean(
    val date: String,
    val doctorId: String,
    val shiftList: List<ShiftItem>
)
