/*
 * An image view drawn as an oval and center-cropped by default; callers can change either setting
 * after construction.
 */
package cn.elravel.base_module.widget

import android.content.Context
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 圆角图片（头像等），默认为圆形
 */
class RImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RoundedImageView(context, attrs) {
    init {
        isOval = true
        scaleType = ScaleType.CENTER_CROP
    }
}
