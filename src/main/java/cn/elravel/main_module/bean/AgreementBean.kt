package cn.elravel.main_module.bean

/**
 * 服务协议 / 隐私政策
 */
data class AgreementBean(
    var content: String? = ""
)
