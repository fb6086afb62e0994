package cn.elravel.main_module.bean

/**
 * 待上传的图片：本地路径，上传后的url和id
 */
data class TempBean(
    var path: String = "",
    var url: String? = "",
    var id: String? = ""
)
