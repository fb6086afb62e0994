/*
 * Mutable record of one bulletin notice addressed to a student within a school.
 */
package cn.elravel.main_module.bean

/**
 * Only id is numeric; the read flag and times are strings.
 */
data class NoticeBean(
    var studentId: String,
    var schoolId: String,
    var businessId: String,
    var bulletinId: String,
    var bulletinSort: String,
    var bulletinTitle: String,
    var bulletinText: String,
    var status: String,
    var pushTime: String,
    var id: Long,
    var createTime: String,
    var isRead: String
)
