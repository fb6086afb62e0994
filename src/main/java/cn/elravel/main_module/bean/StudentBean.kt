package cn.elravel.main_module.bean

/**
 * 成员
 */
data class StudentBean(
    var studentId: String? = "",
    var studentName: String? = ""
)
