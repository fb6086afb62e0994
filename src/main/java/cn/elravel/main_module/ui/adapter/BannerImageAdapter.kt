/*
 * Feeds a list of image URLs to a banner: each page is a full-size, center-cropped ImageView built
 * in code, and Glide loads that page's URL into it when the page is bound.
 */
package cn.elravel.main_module.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(imageUrls: List<String>) :
    BannerAdapter<String, BannerImageAdapter.ImageHolder>(imageUrls) {


    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageAdapter.ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(
        holder: BannerImageAdapter.ImageHolder,
        data: String,
        position: Int,
        size: Int
    ) {
        // Calling into() on a reused ImageView replaces any earlier load still aimed at that same
        // view.
        Glide.with(holder.itemView)
            .load(data)
            .into(holder.imageView)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder always passes a bare ImageView as the holder's
         * view.
         */
        var imageView: ImageView = view as ImageView
    }
}
