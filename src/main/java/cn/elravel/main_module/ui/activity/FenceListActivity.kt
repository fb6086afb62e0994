/*
 * Shows a paged, pull-to-refresh list of fence entries and a fence count, both fed by FenceListVM.
 * initView builds the adapter over the shared list, initData requests page 1 and the count, and
 * the observers in initVM write each result into that list before redrawing. The page field is
 * shared by the refresh and load-more listeners, the event handler and the list observer, and it
 * decides whether a result replaces the list or is appended to it.
 */
package cn.elravel.main_module.ui.activity

import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.event.EventMessage
import cn.elravel.main_module.R
import cn.elravel.main_module.StaticCode
import cn.elravel.main_module.bean.FenceBean
import cn.elravel.main_module.databinding.ActivityFenceListBinding
import cn.elravel.main_module.ui.vm.FenceListVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import androidx.recyclerview.widget.LinearLayoutManager

class FenceListActivity : BaseActivity<FenceListVM, ActivityFenceListBinding>() {
    /**
     * The observers change this list in place and then notify the adapter that was built over it.
     */
    var list: ArrayList<FenceBean> = ArrayList()

    override fun initView() {
        initTitleBar(vb.titleBar)
        list.add(FenceBean("aaa"))
        initRecycler()
    }

    var mAdapter: CommonAdapter? = null
    /**
     * Holds the last page requested; the list observer clears the list only when this is 1.
     */
    var page=1;
    private fun initRecycler() {
        vb.recycler.layoutManager = LinearLayoutManager(mContext);
        mAdapter = CommonAdapter(R.layout.item_fence_view, list)
        vb.recycler.adapter = mAdapter
        mAdapter?.setEmptyView(R.layout.empty_layout);
        mAdapter?.setOnItemClickListener { adapter, view, position -> }

        vb.refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        vb.refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        // Pull-down resets to page 1 before reloading, so the next result replaces the entries;
        // initData also reloads the count.
        vb.refreshLayout.setOnRefreshListener {
            page=1
            initData()
        }
        vb.refreshLayout.setOnLoadMoreListener {
            // Pre-increments, so from page 1 the first load-more asks for page 2, and page already
            // holds 2 when that result arrives.
            vm.getList(++page)
        }
    }

    override fun initClick() {
    }

    override fun initData() {
        vm.getList(1)
        vm.getNum()
    }

    override fun initVM() {
        vm.fenceNum.observe(this) {
            if (it != null) {
                vb.tvFenceNum.setText(it.toString())
            }
        }
        vm.getFenceList().observe(this) {
            // Both indicators are finished on every emission, whichever gesture started the
            // request.
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
            if (it != null) {

                // For example, after a refresh page is 1, so the list is cleared and refilled;
                // after load-more reaches page 3, the new items are appended.
                if (page == 1) {
                    list.clear()
                }

                list.addAll(it)
                mAdapter?.notifyDataSetChanged()
            }
        }

        // Errors also stop the header and footer, so neither keeps spinning after a failed
        // request. A failed load-more steps the page back, so the next one asks again.
        vm.errorData.observe(this) {
            if (vb.refreshLayout.isLoading) page--
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
        }
    }


    override fun receivedEvent(msg: EventMessage) {
        // Reloads only the first page, not the count; because page is reset to 1, the result
        // replaces the list.
        if (msg.code == StaticCode.REFRESH_ABSENCE){
            page=1
            vm.getList(page)
        }
    }
    override fun getIsRegisterBus(): Boolean {
        return true
    }

    override fun initTitleBar(titleBar: CommonTitleBar) {
        titleBar.setBackgroundResource(R.drawable.shape_bg)
        titleBar.leftCustomView?.setOnClickListener {
            onBackPressed()
        }
    }


    /**
     * Declared inner so that it can call the activity's loadImageByUrl without qualification.
     */
    inner class CommonAdapter(layoutResId: Int, data: MutableList<FenceBean>) :
        BaseQuickAdapter<FenceBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: FenceBean) {
            holder.setText(R.id.tv_info, item.gender + " " + item.age + "岁")
            holder.setText(R.id.name, item.name.toString())
            holder.setText(R.id.num, item.totalConsumeAmount.toString())
            loadImageByUrl(holder.getView(R.id.iv_avatar),item.imgUrl+"", R.mipmap.boy)
        }
    }

}
