/*
 * Shows two paged lists under a two-tab layout, consultation messages and system messages, and
 * opens a one-to-one chat from a consultation item. Pull-to-refresh, load-more, tab selection and
 * two bus events all call vm.getMessageList with the shared page counter, while vm.current (1 or
 * 2) decides which list the messageList observer fills. The adapters are given list and
 * systemList, which the observer changes before calling notifyDataSetChanged. Clicking a
 * consultation item calls vm.continueDiagnose, and the chatMemberBean result stores the remaining
 * chat time and starts the chat activity through TUICore.
 */
package cn.elravel.main_module.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.elravel.base_module.base.BaseFragment
import cn.elravel.base_module.event.EventMessage
import cn.elravel.main_module.R
import cn.elravel.main_module.StaticCode
import cn.elravel.main_module.bean.MessageBean
import cn.elravel.main_module.bean.TabEntity
import cn.elravel.main_module.databinding.FragmentMessageLayoutBinding
import cn.elravel.main_module.ui.vm.MessageFragmentVM
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.MmkvUtils

class MessageFragment :
    BaseFragment<MessageFragmentVM, FragmentMessageLayoutBinding>() {

    /**
     * The messageList observer dereferences these with !!, so initRecycle must run before the
     * first list result arrives.
     */
    var messageListApapter: MessageAdapter? = null
    var systemMessageAdapter: SystemMessageAdapter? = null
    var name = "test"
    var list = ArrayList<MessageBean>()
    var systemList = ArrayList<MessageBean>()
    /**
     * One-based page of the visible tab. Refresh, tab switches and bus events reset it to 1, and
     * load-more increments it. After pages 1 and 2 have loaded, a failed load-more for page 3
     * steps it back to 2.
     */
    var page = 0
    var headView: View? = null

    /**
     * Builds the extras for the single-chat screen, with chatType fixed at 1 and isTopChat at
     * false.
     */
    private fun toChat(
        userId: String,
        title: String,
        url: String? = null
    ) {
        val bundle = Bundle()
        bundle.putInt("chatType", 1);
        bundle.putString(
            "chatId",
            userId
        )
        bundle.putString(
            "chatName",
            title
        )
        bundle.putBoolean(
            "isTopChat",
            false
        )
        // A member without an avatar gets the default one.
        bundle.putString(
            "faceUrl",
            if (url.isNullOrEmpty()) "https://im.sdk.cloud.tencent.cn/download/tuikit-resource/avatar/avatar_23.png" else url
        )
        TUICore.startActivity("TUIC2CChatActivity", bundle);
    }

    override fun initVM() {
        // The stored chatTime is expireTime minus currentServeTime, for example 1800 - 600 = 1200.
        // Any exception thrown by the conversions, the store or toChat shows a toast instead of
        // opening the chat.
        vm.chatMemberBean.observe(this) {
            it?.let {
                try {
                    MmkvUtils.encode("chatTime", it.expireTime - it.currentServeTime)
                    toChat(it.toAccount.toString(), it.toNickName.toString(), it.toHeaderImgUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("当前问诊单返回参数有误")
                }

            }
        }
        vm.messageList.observe(this) {
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
            // vm.current 1 feeds the consultation list and 2 feeds the system list. Page 1
            // replaces the contents and scrolls to the top, and later pages append. A null page-1
            // result still clears the list, which leaves only the empty view.
            if (vm.current == 1) {
                if (page == 1) {
                    list.clear()
                    it?.let { it1 -> list.addAll(it1) }
                    vb.rvFragmentMessage.scrollToPosition(0)
                } else {
                    it?.let { it1 -> list.addAll(it1) }
                }
                messageListApapter!!.notifyDataSetChanged()
            } else {
                if (page == 1) {
                    systemList.clear()
                    vb.rvFragmentMessageSystem.scrollToPosition(0)
                }
                it?.let { it1 -> systemList.addAll(it1) }
                systemMessageAdapter!!.notifyDataSetChanged()
            }
        }

        // A failed request stops the indicators and leaves the shown list unchanged. A failed
        // load-more steps the page back, so the next one asks again.
        vm.errorData.observe(this) {
            if (vb.refreshLayout.isLoading) page--
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        LogUtils.e("aaaaaaaaaa")
        super.onHiddenChanged(hidden)
        if (hidden) return
        LogUtils.e("onHiddenChanged")
    }



    override fun getIsRegisterBus() = true

    /**
     * Both events reload page 1 of whichever list vm.current selects. MAIN_SWITCH does this only
     * when msg is "1".
     */
    override fun receivedEvent(eventMessage: EventMessage) {
        when (eventMessage.code) {
            12311 -> {
                page = 1
                vm.getMessageList(page)
            }
            StaticCode.MAIN_SWITCH -> {

                if (eventMessage.msg == "1") {
                    page = 1
                    vm.getMessageList(page)
                }
            }
        }

    }

    override fun initView() {
        vb.refreshLayout.setRefreshHeader(ClassicsHeader(mContext))//改变Refresh样式
        vb.refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        vb.tvTitle.setText(name)
        initRecycle()
        vb.refreshLayout.setOnRefreshListener {
            page = 1
            vm.getMessageList(page)
        }
        vb.refreshLayout.setOnLoadMoreListener {
            // The pre-increment makes the request ask for the next page: with page at 2, it
            // requests 3.
            vm.getMessageList(++page)
        }
        initTab()
    }

    private fun initRecycle() {


        messageListApapter = MessageAdapter(R.layout.item_fragment_message, list)
        vb.rvFragmentMessage.layoutManager = LinearLayoutManager(mContext)
        vb.rvFragmentMessage.adapter = messageListApapter
        // Stores chatStatus "3", then asks the view model to continue with the bean's id. The
        // reply reaches the chatMemberBean observer, which opens the chat.
        messageListApapter!!.setOnItemClickListener { adapter, view, position ->
            var bean = adapter.getItem(position) as MessageBean
            MmkvUtils.encode("chatStatus", "3")
            vm.continueDiagnose(bean.id.toString())
        }
        messageListApapter?.setEmptyView(R.layout.empty_layout)
        systemMessageAdapter = SystemMessageAdapter(R.layout.item_fragment_message_system, systemList)
        vb.rvFragmentMessageSystem.adapter = systemMessageAdapter
        systemMessageAdapter!!.setOnItemClickListener { adapter, view, position ->
        }
        vb.rvFragmentMessageSystem.layoutManager = LinearLayoutManager(mContext)
        systemMessageAdapter?.setEmptyView(R.layout.empty_layout)
    }


    /**
     * Loads the first page of the list that vm.current selects when the fragment starts.
     */
    override fun initData() {
        page = 1
        vm.getMessageList(page)
    }

    /**
     * Tab position 0 maps to vm.current 1 and position 1 to vm.current 2. Each selection resets
     * page, requests page 1 and shows only the matching RecyclerView. Reselecting a tab does
     * nothing.
     */
    private fun initTab() {
        val tabTitles = arrayOf("问诊消息", "系统消息")
        val mTabEntities = ArrayList<CustomTabEntity>()
        var selectedIcon: IntArray = intArrayOf(R.mipmap.icon1, R.mipmap.icon4)
        var unselectedIcon = intArrayOf(R.mipmap.icon4, R.mipmap.icon4)
        for (i in 0..1) {
            mTabEntities.add(TabEntity(tabTitles[i], unselectedIcon[i], selectedIcon[i]))
        }
        vb.tab.setTabData(mTabEntities)
        vb.tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                page = 1
                vm.current = position + 1
                vm.getMessageList(page)
                if (position == 0) {
                    vb.rvFragmentMessage.visibility = View.VISIBLE
                    vb.rvFragmentMessageSystem.visibility = View.GONE
                } else {
                    vb.rvFragmentMessage.visibility = View.GONE
                    vb.rvFragmentMessageSystem.visibility = View.VISIBLE
                }
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * Fills the consultation list with blank beans, one for position 0 and three for any other
     * position, and refreshes the adapter if it exists.
     */
    private fun testData(position: Int) {
        list.clear()
        if (position == 0) {
            list.add(MessageBean())
        } else {
            list.add(MessageBean())
            list.add(MessageBean())
            list.add(MessageBean())
        }
        if (messageListApapter != null) messageListApapter!!.notifyDataSetChanged()
    }

    override fun initClick() {}


    /**
     * 问诊消息列表适配器
     */
    inner class MessageAdapter(layoutResId: Int, data: MutableList<MessageBean>?) :
        BaseQuickAdapter<MessageBean, BaseViewHolder>(layoutResId, data) {
        /**
         * The button is always hidden. Kotlin's toString on a null field gives the text "null", so
         * missing time, name or description fields show that word.
         */
        override fun convert(holder: BaseViewHolder, item: MessageBean) {
            holder.setGone(R.id.stv_btn, true)
            loadImageByUrl(
                holder.getView(R.id.siv_ic_notice),
                item.patientUrl,
                R.mipmap.boy
            )
            holder.setText(R.id.tv_time, item.inquiryTime.toString())
            holder.setText(R.id.tv_type, item.patientName.toString())
            holder.setText(R.id.tv_message, item.symptomDesc.toString())
        }
    }

    /**
     * 系统消息适配器
     */
    class SystemMessageAdapter(layoutResId: Int, data: MutableList<MessageBean>?) : BaseQuickAdapter<MessageBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: MessageBean) {
            holder.setGone(R.id.stv_btn, true)
            // Type 5, any unlisted value and a null type (which becomes "null") all show the same
            // system-notice label.
            holder.setText(R.id.tv_type, when (item.type.toString()) {
                "1" ->"版本消息"
                "2" ->"站内消息"
                "3" ->"问诊订单消息"
                "4" ->"商品订单消息"
                "5" ->"系统通知"
                else -> "系统通知"
            } )
            holder.setText(R.id.tv_time, item.createTime.toString())
            holder.setText(R.id.tv_message, item.title.toString())
        }
    }


}
