/*
 * Represents one dated schedule entry whose fields are all nullable, linking a nested Shift object
 * and its shiftId.
 */
package cn.elravel.main_module.bean

data class ScheduleBean(
    var id: String? = "",
    var date: String? = "",
    var shift: Shift? = null,
    var shiftId: String? = "",
    var status: String? = ""
)
