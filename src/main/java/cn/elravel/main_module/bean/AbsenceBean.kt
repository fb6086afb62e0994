/*
 * Holds one absence record (student, grade, class, holiday type and period, audit status, creation
 * time, id) as nullable strings defaulting to null.
 */
package cn.elravel.main_module.bean

data class AbsenceBean(
    var holidayEndTime: String? = null,
    var gradeName: String? = null,
    var name: String? = null,
    var holidayType: String? = null,
    var createTime: String? = null,
    var auditStatus: String? = null,
    var holidayStartTime: String? = null,
    var studentName: String? = null,
    var className: String? = null
    ,var holidayId: String? = null
    )
