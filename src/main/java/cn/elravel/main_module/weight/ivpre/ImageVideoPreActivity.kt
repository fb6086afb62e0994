/*
 * Shows images in a pager. initView reads the bean from the intent, takes the original image path
 * or else the preview URL, and adds it through getUrl to urls; the adapter then loads each entry
 * with Glide. With no bean, or an empty URL, urls stays empty and nothing is shown. An empty but
 * non-null original path wins over the preview URL, so it also adds nothing. Tapping the image
 * closes the screen.
 */
package cn.elravel.main_module.weight.ivpre

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.databinding.ActivityCustomPreviewBinding
import cn.elravel.base_module.databinding.ItemCustomPreviewBinding
import com.bumptech.glide.Glide

/**
 * 图片预览：Intent 的 open_message_scan 带 ImageVideoPreBean，原图优先，没有则用预览图
 */
class ImageVideoPreActivity : BaseActivity<BaseViewModel, ActivityCustomPreviewBinding>() {
    /**
     * Filled in initView before the adapter is attached, so getItemCount sees its final size.
     */
    private val urls = ArrayList<String>()

    override fun initView() {
        val bean = intent.getSerializableExtra("open_message_scan") as ImageVideoPreBean?
        val url = bean?.originImagePath ?: bean?.dataUrl
        if (!url.isNullOrEmpty()) {
            urls.add(getUrl(url))
        }
        vb.previewViewPage.adapter = PreviewAdapter()
    }

    override fun initClick() {
    }

    override fun initData() {
    }

    override fun initVM() {
    }

    class PreviewHolder(val binding: ItemCustomPreviewBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PreviewAdapter : RecyclerView.Adapter<PreviewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
            return PreviewHolder(ItemCustomPreviewBinding.inflate(layoutInflater, parent, false))
        }

        override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
            // The loading view is hidden at once rather than tied to Glide's progress.
            holder.binding.loading.visibility = View.GONE
            Glide.with(this@ImageVideoPreActivity).load(urls[position]).into(holder.binding.thumb)
            //点击关闭预览
            holder.binding.thumb.setOnClickListener { finish() }
        }

        override fun getItemCount(): Int = urls.size
    }
}
