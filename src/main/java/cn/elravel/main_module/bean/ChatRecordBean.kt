/*
 * Carries one stored chat message with its accounts, order id, content, file and avatar links, and
 * times kept as strings.
 */
package cn.elravel.main_module.bean

/**
 * Plain class, not data, so it gets no generated equals, hashCode, copy or toString; all ten
 * values are required.
 */
class ChatRecordBean(val contentType:String, val expireTime:String, val createTime:String,
                     val fileUrl:String, val fromAccount:String, val patientUrl:String,
                     val doctorUrl:String, val inquiryOrderId:String, val textContent:String, val toAccount:String)
