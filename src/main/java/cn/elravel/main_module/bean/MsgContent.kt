/*
 * Immutable holder for one message's content: text, an image format with a list of image entries,
 * and thumbnail and video attributes.
 */
package cn.elravel.main_module.bean

/**
 * No property has a default or is nullable, so every field must be supplied.
 */
data class MsgContent(
    val imageFormat: Int,
    val imageInfoArray: List<ImageInfoArray>,
    val text: String,
    val thumbDownloadFlag: Int ,
    val thumbFormat: String,
    val thumbHeight: Int,
    val thumbSize: Int,
    val thumbUrl: String,
    val thumbUuid: String,
    val thumbWidth: Int,
    val uuid: String,
    val videoDownloadFlag: Int,
    val videoFormat: String,
    val videoSecond: Int,
    val videoSize: Int,
    val videoUrl: String,
    val videoUuid: String
)
