/*
 * An image view that scales the whole image to fit inside its bounds, centered, keeping its aspect
 * ratio.
 */
package cn.elravel.base_module.widget.preview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 预览大图：整张图居中显示
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        scaleType = ScaleType.FIT_CENTER
    }
}
