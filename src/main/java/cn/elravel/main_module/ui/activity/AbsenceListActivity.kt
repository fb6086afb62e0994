/*
 * Shows a paged list of leave-request records and keeps it in sync with the view model and the
 * event bus. initView sets up the title bar and the recycler, and initData asks the view model for
 * page 1. Pull-to-refresh, load-more and the REFRESH_ABSENCE event all call vm.getList with the
 * shared page counter. initVM reacts to the result: page 1 replaces the list and later pages
 * append to it. The adapter holds the same list instance, so every change to it must be followed
 * by a notify call.
 */
package cn.elravel.main_module.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.mtjsoft.www.shapeview.ShapeTextView
import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.event.EventMessage
import cn.elravel.main_module.R
import cn.elravel.main_module.StaticCode
import cn.elravel.main_module.bean.AbsenceBean
import cn.elravel.main_module.databinding.ActivityAbsenceListBinding
import cn.elravel.main_module.ui.vm.AbsenceListVM

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * describe: 请假记录
 */
class AbsenceListActivity : BaseActivity<AbsenceListVM, ActivityAbsenceListBinding>() {
    var mAdapter: CommonAdapter? = null
    /**
     * One-based page number. Refresh and the bus event reset it to 1, load-more raises it before
     * the request, and the error observer lowers it again after a failed load-more.
     */
    var page = 1
    /**
     * Backing data for the adapter, which gets this instance itself. The observer in initVM
     * changes it in place.
     */
    var list = ArrayList<AbsenceBean>()
    override fun initView() {
        initTitleBar(vb.titleBar)
        initRecycler()
    }

    private fun initRecycler() {
        vb.recycler.layoutManager = LinearLayoutManager(mContext)
        // Passing list here means the clear/addAll in initVM reaches the adapter once
        // notifyDataSetChanged is called.
        mAdapter = CommonAdapter(R.layout.item_absence_view, list)
        vb.recycler.adapter = mAdapter
        mAdapter?.run {
            setEmptyView(R.layout.empty_layout)
            setOnItemClickListener { adapter, view, position ->
            }
        }
        vb.refreshLayout.run {
            setRefreshHeader(ClassicsHeader(mContext))
            setRefreshFooter(ClassicsFooter(mContext))
            setOnRefreshListener {
                // Resetting to 1 makes the absenceList observer clear the old rows before adding
                // the response.
                page = 1
                vm.getList(page)
            }
            setOnLoadMoreListener {
                // The page is raised before the request. For example, on page 2 a load-more asks
                // for page 3, and if that fails the error observer sets it back to 2.
                page++
                vm.getList(page)
            }
        }
    }

    /**
     * Declared inner so convert can call the activity's setSpanText.
     */
    inner class CommonAdapter(layoutResId: Int, data: MutableList<AbsenceBean>) : BaseQuickAdapter<AbsenceBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: AbsenceBean) {
            // Maps holidayType "0" to the other-leave label, "1" to personal leave and any other
            // non-null value to sick leave. A null value leaves tv_type untouched, so a recycled
            // holder keeps its previous text.
            when (item.holidayType) {
                null -> {
                }
                "0" -> {
                    holder.setText(R.id.tv_type, "其他")
                }
                "1" -> {
                    holder.setText(R.id.tv_type, "事假")
                }
                else -> {
                    holder.setText(R.id.tv_type, "病假")
                }
            }
            // Each label prefix, such as "学生信息：", is exactly 5 characters, matching the 5 passed
            // in each call. Null fields are concatenated as the text "null".
            setSpanText(
                "学生信息：" + item.studentName + "  " + item.name + "" + item.className,
                5, R.color.colorText, holder.getView(R.id.tv_name_class)
            )
            setSpanText(
                "申请时间：" + item.createTime,
                5, R.color.colorText, holder.getView(R.id.tv_create_time)
            )
            setSpanText(
                "开始日期：" + item.holidayStartTime,
                5, R.color.colorText, holder.getView(R.id.tv_absence_st_time)
            )
            setSpanText(
                "结束日期：" + item.holidayEndTime,
                5, R.color.colorText, holder.getView(R.id.tv_absence_end_time)
            )
            // "1" shows only stv_pz, "2" shows only stv_spz, and any other non-null status shows
            // only stv_bh. Null keeps whatever visibility the recycled holder had.
            when (item.auditStatus) {
                null -> {
                }
                "1" -> {
                    holder.getView<ShapeTextView>(R.id.stv_pz).visibility = View.VISIBLE
                    holder.getView<ShapeTextView>(R.id.stv_spz).visibility = View.GONE
                    holder.getView<ShapeTextView>(R.id.stv_bh).visibility = View.GONE
                }
                "2" -> {
                    holder.getView<ShapeTextView>(R.id.stv_pz).visibility = View.GONE
                    holder.getView<ShapeTextView>(R.id.stv_spz).visibility = View.VISIBLE
                    holder.getView<ShapeTextView>(R.id.stv_bh).visibility = View.GONE
                }
                else -> {
                    holder.getView<ShapeTextView>(R.id.stv_pz).visibility = View.GONE
                    holder.getView<ShapeTextView>(R.id.stv_spz).visibility = View.GONE
                    holder.getView<ShapeTextView>(R.id.stv_bh).visibility = View.VISIBLE
                }
            }
        }
    }


    override fun initTitleBar(titleBar: CommonTitleBar) {
        titleBar.setBackgroundResource(R.drawable.shape_bg)
        titleBar.leftCustomView?.setOnClickListener {
            onBackPressed()
        }
        titleBar.rightCustomView.findViewById<ImageView>(R.id.iv_back)
            .setImageResource(R.mipmap.icon3)
        titleBar.rightCustomView.findViewById<TextView>(R.id.tv_back).text = "请假"
        titleBar.rightCustomView?.setOnClickListener {
            Bundle()
        }
    }

    override fun initClick() {

    }

    override fun initData() {
        vm.getList(page)
    }

    override fun initVM() {
        // One observer serves initial load, refresh and load-more, so both indicators are finished
        // whichever one is running.
        vm.absenceList.observe(this) {
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
            if (it != null) {
                // Page 1 replaces the contents and later pages append. For example, 10 rows plus a
                // 10-row page 2 gives 20.
                if (page == 1) list.clear()
                list.addAll(it)
                mAdapter?.notifyDataSetChanged()
            }
        }
        // Failures also stop both indicators so the layout does not keep spinning. The list stays
        // unchanged, and a failed load-more steps the page back so the next one asks again.
        vm.errorData.observe(this) {
            if (vb.refreshLayout.isLoading) page--
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
        }
    }

    /**
     * Returning true makes the base class deliver bus messages to receivedEvent.
     */
    override fun getIsRegisterBus(): Boolean {
        return true
    }

    override fun receivedEvent(msg: EventMessage) {
        when (msg.code) {
            // Other event codes are ignored.
            StaticCode.REFRESH_ABSENCE -> {
                page = 1
                vm.getList(page)
            }
        }
    }

}
