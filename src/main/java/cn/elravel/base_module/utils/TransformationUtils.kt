/*
 * A Glide target that, after showing the bitmap, sets the ImageView's height so the bitmap keeps
 * its aspect ratio at the view's width.
 */
package cn.elravel.base_module.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * 按图片宽高比调整 ImageView 的高度，宽度不变
 */
class TransformationUtils(target: ImageView) : BitmapImageViewTarget(target) {

    override fun setResource(resource: Bitmap?) {
        super.setResource(resource)
        if (resource == null || resource.width == 0) return
        val width = if (view.width > 0) view.width else resource.width
        val params = view.layoutParams ?: return
        // Integer arithmetic: a width of 300 with a 600×400 bitmap gives 300*400/600 = 200.
        params.height = width * resource.height / resource.width
        view.layoutParams = params
    }
}
