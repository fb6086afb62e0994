package cn.elravel.base_module.event

/**
 * EventBus 消息：code 区分事件，msg 为附带的文字
 */
class EventMessage(val code: Int, val msg: String = "")
