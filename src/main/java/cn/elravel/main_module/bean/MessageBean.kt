/*
 * Describes one message with type, id, title, times and patient details, all strings defaulting to
 * empty.
 */
package cn.elravel.main_module.bean

data class MessageBean(
    var type: String = "",
    var id: String = "",
    var title: String = "",
    var createTime: String = "",
    var inquiryTime: String = "",
    var memberName: String = "",
    var patientName: String = "",
    var patientUrl: String = "",
    var symptomDesc: String = ""
)
