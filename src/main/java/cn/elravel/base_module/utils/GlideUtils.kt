/*
 * Loads images into ImageViews through Glide, with every function in the companion so callers
 * write GlideUtils.loadImage(...) without an instance. Most functions build a RequestOptions with
 * a white placeholder, an error drawable, no animation and a disk cache strategy. Each then starts
 * a request bound to the given Context and ends with into(imageView). In most String overloads
 * caching is decided by scheme: http and https URLs cache the decoded resource, and other strings
 * skip the disk cache. The overloads differ in source type (String, resource id, Uri, Bitmap), in
 * scaling (centerCrop, fitCenter, fixed size) and in shape (circle, rounded corners).
 */
package cn.elravel.base_module.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

import cn.elravel.base_module.R
import cn.elravel.base_module.http.RetrofitClient

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class GlideUtils {

    companion object {

        fun loadImage(context: Context, url: String, imageView: ImageView) {
            // Remote URLs get RESOURCE, which stores the decoded and transformed image on disk so
            // a repeat load with the same options and size can skip the download. Other strings,
            // such as a local path /storage/a.jpg, get NONE and are read from their source each
            // time.
            val diskCacheStrategy = if (url.startsWith("http://") || url.startsWith("https://")) {
                DiskCacheStrategy.RESOURCE
            } else {
                DiskCacheStrategy.NONE
            }
            // centerCrop fills the view and trims the overflow. The placeholder shows while
            // loading, icon_err replaces it if the load fails, and dontAnimate sets the result
            // without a fade.
            val options = RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.mipmap.icon_err)
                .dontAnimate()
                .diskCacheStrategy(diskCacheStrategy)
            // Glide.with(context) ties the request to that Context's lifecycle, so the request
            // stops when an Activity context is destroyed.
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }

        /**
         * Loads the image as a Bitmap and hands it to a TransformationUtils target built around
         * imageView, instead of setting it on the view directly. No disk cache strategy is set
         * here, so Glide's default applies.
         */
        fun loadImageForScale(context: Context, url: String, imageView: ImageView,errRes: Int = R.mipmap.icon_err) {
            // Relative paths are resolved against the API host: with url img/a.png the request
            // goes to RetrofitClient.BASE_URL followed by /img/a.png, while full http or https
            // URLs pass through unchanged.
            val imgUrl =  if (url.startsWith("http://") || url.startsWith("https://")) url else RetrofitClient.BASE_URL + "/" + url
            Glide.with(context).asBitmap().load(imgUrl).placeholder(R.color.white)
                .error(errRes)
                .into(TransformationUtils(imageView))
        }


        /**
         * Same as the three-argument loadImage but with a caller-chosen error drawable. Kotlin
         * resolves a call with only three arguments to the overload that needs no default, so this
         * one runs only when iderr is passed.
         */
        fun loadImage(context: Context, url: String, imageView: ImageView,iderr : Int = R.mipmap.icon_err) {
            val diskCacheStrategy = if (url.startsWith("http://") || url.startsWith("https://")) {
                DiskCacheStrategy.RESOURCE
            } else {
                DiskCacheStrategy.NONE
            }
            val options = RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(iderr)
                .dontAnimate()
                .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }


        fun loadImage(context: Context, url: String, imageView: ImageView, isFit: Boolean) {
            val diskCacheStrategy = if (url.startsWith("http://") || url.startsWith("https://")) {
                DiskCacheStrategy.RESOURCE
            } else {
                DiskCacheStrategy.NONE
            }
            // fitCenter scales the whole image to fit inside the view, keeping its aspect ratio,
            // instead of cropping it.
            val options = RequestOptions()
                .fitCenter()
                .placeholder(R.color.white)
                .error(R.mipmap.icon_err)
                .dontAnimate()
                .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }

        fun loadImage(context: Context, res: Int, imageView: ImageView) {
            // Resource ids are bundled with the app, so the disk cache is skipped, and a failed
            // load shows plain white instead of icon_err.
            val diskCacheStrategy = DiskCacheStrategy.NONE
            val options = RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate()
                .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(res)
                .apply(options)
                .into(imageView)
        }

        fun loadImage(context: Context, res: Int, imageView: ImageView, isFit: Boolean) {
            // Resource-id variant with fitCenter scaling and no disk caching.
            val diskCacheStrategy = DiskCacheStrategy.NONE
            val options = RequestOptions()
                .fitCenter()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate()
                .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(res)
                .apply(options)
                .into(imageView)
        }

        fun loadImage(context: Context, uri: Uri, imageView: ImageView) {
            // Uri and Bitmap sources always use RESOURCE caching with no scheme check, and show
            // white on error.
            val diskCacheStrategy = DiskCacheStrategy.RESOURCE
            val options = RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate()
                .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView)
        }

        fun loadImage(context: Context, bitmap: Bitmap, imageView: ImageView) {
            val diskCacheStrategy = DiskCacheStrategy.RESOURCE
            val options = RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate()
                .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(bitmap)
                .apply(options)
                .into(imageView)
        }

        fun loadImage(context: Context, url: String, imageView: ImageView, width: Int, height: Int) {
            val diskCacheStrategy = if (url.startsWith("http://") || url.startsWith("https://")) {
                DiskCacheStrategy.RESOURCE
            } else {
                DiskCacheStrategy.NONE
            }
            // override(width, height) makes Glide size the result to those pixels instead of the
            // view's measured size. For example, with 200 and 200 the image is center-cropped to a
            // 200x200 bitmap, whatever the view's own size.
            val options = RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate()
                .override(width, height)
                .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }

        fun loadCircleImage(context: Context, url: String, imageView: ImageView) {
            val diskCacheStrategy = if (url.startsWith("http://") || url.startsWith("https://")) {
                DiskCacheStrategy.RESOURCE
            } else {
                DiskCacheStrategy.NONE
            }
            // circleCrop crops the image to a circle centred in it, leaving the area outside the
            // circle transparent; a failed load shows white.
            val options = RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate()
                .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
        /**
         * 默认圆角半径15
         */
        fun loadRoundImage(context: Context, url: String, imageView: ImageView) {
            val diskCacheStrategy = if (url.startsWith("http://") || url.startsWith("https://")) {
                DiskCacheStrategy.RESOURCE
            } else {
                DiskCacheStrategy.NONE
            }
            // RoundedCornersTransformation takes the radius, a margin of 0 and CornerType.ALL, so
            // every corner is rounded by 15 pixels with no inset.
            val options = RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate()
                .transform(RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.ALL))
                .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
        //自定义圆角
        fun loadRoundImage(context: Context, url: String, imageView: ImageView, radius: Int) {
            val diskCacheStrategy = if (url.startsWith("http://") || url.startsWith("https://")) {
                DiskCacheStrategy.RESOURCE
            } else {
                DiskCacheStrategy.NONE
            }
            // Same chain as the fixed-radius version, with the caller's radius passed through in
            // pixels.
            val options = RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate()
                .transform(RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }

        /**
         * Rounds only the corners selected by type, with a margin of 0. For example,
         * CornerType.TOP rounds the two top corners by raduis pixels.
         */
        fun loadCustomRoundImage(
            context: Context, url: String, imageView: ImageView, type: RoundedCornersTransformation.CornerType, raduis: Int
        ) {
            val diskCacheStrategy = if (url.startsWith("http://") || url.startsWith("https://")) {
                DiskCacheStrategy.RESOURCE
            } else {
                DiskCacheStrategy.NONE
            }
            val options =
                RequestOptions()
                    .centerCrop()
                    .circleCrop()
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .dontAnimate()
                    .transform(RoundedCornersTransformation(raduis, 0, type))
                    .diskCacheStrategy(diskCacheStrategy)
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
    }
}
