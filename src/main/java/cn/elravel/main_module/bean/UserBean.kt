package cn.elravel.main_module.bean

/**
 * 用户信息
 */
data class UserBean(
    var userId: String? = "",
    var userName: String? = "",
    var nickName: String? = ""
)
