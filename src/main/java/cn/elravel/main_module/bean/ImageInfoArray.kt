package cn.elravel.main_module.bean

/**
 * No defaults and all read-only, so every value is needed at construction.
 */
data class ImageInfoArray(
    val height: Int, //图片高
    val size: Int, //图片大小
    val type: Int,
    val url: String, //图片URL
    val width: Int //图片宽
)
