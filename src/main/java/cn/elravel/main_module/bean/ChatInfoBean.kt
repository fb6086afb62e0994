/*
 * Holds a nullable inquiry list and three strings defaulting to empty.
 */
package cn.elravel.main_module.bean

data class ChatInfoBean(
    var inquiryInfo: List<ChatPreBean>? = null
    , var admitTime: String = ""
    , var headImgUrl: String = ""
    , var memberName: String = ""
)
