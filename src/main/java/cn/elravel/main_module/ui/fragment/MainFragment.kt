/*
 * Shows a paged article list with pull-to-refresh and load-more, topped by an image banner header.
 * initView builds the header and the list, asks the view model for page 1, and wires refresh to
 * reload page 1 and load-more to request the next page. Results come back through vm.articleList,
 * whose observer replaces the list on page 1 and appends to it otherwise, while vm.errorData
 * mainly stops the indicators. page holds the last page requested and is shared by all these
 * paths.
 */
package cn.elravel.main_module.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.elravel.base_module.base.BaseFragment
import cn.elravel.base_module.base.BaseWebUrlActivity
import cn.elravel.base_module.data.ListProjectBean
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.base_module.utils.GlideUtils
import cn.elravel.main_module.R
import cn.elravel.main_module.databinding.FragmentMainLayoutBinding
import cn.elravel.main_module.databinding.ViewFragmentMainHeadBinding
import cn.elravel.main_module.ui.adapter.BannerImageAdapter
import cn.elravel.main_module.ui.vm.MainFragmentVM

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.youth.banner.indicator.CircleIndicator

class MainFragment : BaseFragment<MainFragmentVM, FragmentMainLayoutBinding>() {
    var list: ArrayList<ListProjectBean.Article>? = null
    var articleListApapter: MainArticleAdapter? = null
    var headView: View? = null
    /**
     * Starts at 0 so the first ++page in initView requests page 1, which the observer treats as a
     * fresh start.
     */
    var page = 0

    var name = "test"

    override fun initVM() {
        vm.articleList.observe(this, { it ->
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
            // The current page, not the response, decides whether to replace: on page 1 the old
            // items are dropped before the new ones are added.
            if (page == 1) {
                list!!.clear()
            }
            it!!.datas?.let { list!!.addAll(it) }
            // The adapter was given list in initView, and it is told to redraw after list changes.
            articleListApapter!!.notifyDataSetChanged()
        })

        // An error stops both indicators. A failed load-more steps the page back, so the next one
        // asks again.
        vm.errorData.observe(this, { _ ->
            if (vb.refreshLayout.isLoading) page--
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
        })
    }

    fun initHeadView() {
        val headViewBinding = ViewFragmentMainHeadBinding.inflate(layoutInflater)
        headView = headViewBinding.root

        val bannerImageAdapter = BannerImageAdapter(vm.imageUrls)

        headViewBinding.banner.apply {
            addBannerLifecycleObserver(this@MainFragment)
            indicator = CircleIndicator(mContext)
            setBannerGalleryMZ(20, 0.8f)
            setBannerRound(20f)
            adapter = bannerImageAdapter
        }

        // Any banner tap, whatever its data or position, opens the web page activity with the same
        // fixed address.
        bannerImageAdapter.setOnBannerListener { data, position ->
            val bundle =Bundle()
            bundle.putString("url","https://baidu.com")
            ActivityUtil.startActivity(mContext, bundle, BaseWebUrlActivity::class.java)
        }

    }

    override fun initView() {
        initHeadView()
        vb.refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        vb.refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        // list is created here, before the adapter is built from it and before the first request
        // is sent.
        list = ArrayList()
        vm.getAriticleList(++page)
        vb.tvTitle.text = name

        articleListApapter = MainArticleAdapter(R.layout.item_fragment_main, list)

        vb.rvFragmentMain.adapter = articleListApapter
        // Opens the tapped article's link in the web page activity, passed under the key url.
        articleListApapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ListProjectBean.Article
            val webUrl = item.link
            val bundle = Bundle()
            bundle.putString("url", webUrl)
            ActivityUtil.startActivity(mContext, bundle, BaseWebUrlActivity::class.java)
        }

        vb.rvFragmentMain.layoutManager = LinearLayoutManager(mContext)

        vb.refreshLayout.setOnRefreshListener {
            page = 1
            vm.getAriticleList(page)
        }

        // For example, after a refresh page is 1, so the first load-more asks for page 2 and the
        // next for page 3.
        vb.refreshLayout.setOnLoadMoreListener {
            vm.getAriticleList(++page)
        }

        headView?.let { articleListApapter!!.addHeaderView(it) }
    }

    override fun initData() {

    }

    override fun initClick() {

    }

    class MainArticleAdapter(layoutResId: Int, data: MutableList<ListProjectBean.Article>?) :
        BaseQuickAdapter<ListProjectBean.Article, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: ListProjectBean.Article) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_desc, item.desc)

            // envelopePic is asserted non-null, so each article needs a picture address.
            GlideUtils.loadImage(context, item.envelopePic!!, holder.getView(R.id.iv_pic))

        }
    }
}
