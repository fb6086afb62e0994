/*
 * Holds one chat pairing between a sender and a receiver account, tied to an inquiry order, with
 * expiry and serve times as Long values.
 */
package cn.elravel.main_module.bean

/**
 * Every field except toNickName has a default, so callers must always pass it; only id is var.
 */
data class ChatMemberBean(
    var id: String = "",
    val fromAccount: String = "",
    val inquiryOrderId: String = "",
    val toAccount: String = "",
    val toHeaderImgUrl: String = "",
    val expireTime: Long = 0,
    val currentServeTime: Long = 0,
    val toNickName: String
)
