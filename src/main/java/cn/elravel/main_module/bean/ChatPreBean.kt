/*
 * Pairs a message type string with its content object.
 */
package cn.elravel.main_module.bean

/**
 * msgType defaults to empty, but msgContent has no default and must always be supplied.
 */
data class ChatPreBean(
    var msgType:String = "", var msgContent: MsgContent
)
