/*
 * Shows a paged list of consultation orders, filtered by a tab bar and refreshed by
 * pull-to-refresh, load-more and a bus event. Every load goes through vm.getList(page), and the
 * diagnoseList observer merges the result into the shared list that the adapter renders. Page 1
 * replaces the list and later pages append. Rows with status "3" show a live countdown to
 * expireTime through RvCountDownHelper, which onResume, onPause and onDestroy start, stop and
 * release. A row click routes by status: to a pre-chat screen, to a record screen, or to
 * continueDiagnose, whose chatMemberBean result opens the chat.
 */
package cn.elravel.main_module.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mtjsoft.www.shapeview.ShapeTextView
import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.event.EventMessage
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.main_module.R
import cn.elravel.main_module.StaticCode
import cn.elravel.main_module.bean.DiagnoseBean
import cn.elravel.main_module.bean.TabEntity
import cn.elravel.main_module.databinding.ActivityDiagnoseListBinding
import cn.elravel.main_module.helper.RvCountDownHelper
import cn.elravel.main_module.ui.vm.DiagnoseListVM
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.MmkvUtils
import java.util.Random

class DiagnoseListActivity : BaseActivity<DiagnoseListVM, ActivityDiagnoseListBinding>() {

    /**
     * The adapter holds this same list instance, so the observer changes it in place and then
     * calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    var list = arrayListOf<DiagnoseBean>()
    lateinit var mAdapter: CommonAdapter
    /**
     * The current page number. Refresh, a tab switch and the bus event reset it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    var page = 1

    override fun initView() {
        initTitleBar(vb.titleBar)
        initRecycler()
        initTab()
    }

    private fun initTab() {
        val tabTitle = arrayOf("全部", "进行中","已完成")
        val tabIcon = intArrayOf(R.mipmap.icon4, R.mipmap.icon4,R.mipmap.icon4)
        val tabSelectIcon = intArrayOf(R.mipmap.icon1, R.mipmap.icon4,R.mipmap.icon4)
        val mTabEntities = arrayListOf<CustomTabEntity>()
        for (i in tabTitle.indices) {
            mTabEntities.add(TabEntity(tabTitle[i], tabIcon[i], tabSelectIcon[i]))
        }
        vb.tab.setTabData(mTabEntities)
        vb.tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Resetting to page 1 makes the diagnoseList observer clear the old tab's rows
                // before adding the new ones.
                page = 1
                when (position) {
                    0 -> {
                        // Each tab sets a status filter on the view model before the reload. Tab 1
                        // uses "3" and tab 2 uses "9", the same codes convert labels.
                        vm.status = ""
                    }
                    1 -> {
                        vm.status = "3"//进行中
                    }
                    2->{
                        vm.status="9" //已完成
                    }
                }
                vm.getList(page)
            }

            override fun onTabReselect(position: Int) {

            }

        })
    }

    // 本地测试数据
    private fun testData(type:Int){
        list.clear()
        val nowNums = SystemClock.elapsedRealtime()
        if (type==0){
            list.add(DiagnoseBean("11",true,nowNums+20*60*1000))
            list.add(DiagnoseBean("22",true,nowNums+700*1000))
            list.add(DiagnoseBean("22",false,0L))
            list.add(DiagnoseBean("33",true,nowNums+25*60*1000))
            list.add(DiagnoseBean("33",false,0L))
            list.add(DiagnoseBean("4",true,nowNums+100*1000))
        }else{
            list.add(DiagnoseBean("11",true,nowNums+Random().nextInt(30*60*1000)))
            list.add(DiagnoseBean("22",true,nowNums+Random().nextInt(30*60*1000)))
            list.add(DiagnoseBean("22",false,0L))
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * An inner class, so it can reach vb.recycler for the countdown helper and the activity's
     * resources while binding rows.
     */
    inner class CommonAdapter(layoutResId: Int, data: MutableList<DiagnoseBean>?) :
        BaseQuickAdapter<DiagnoseBean, BaseViewHolder>(layoutResId, data) {

        /**
         * The helper is built with this adapter and the RecyclerView, so the adapter must be
         * created after vb is ready, as initRecycler does.
         */
        var countDownHelper: RvCountDownHelper? = RvCountDownHelper(this,vb.recycler)

        init {
            notifyDataSetChanged()
        }

        /**
         * Splits milliseconds into hours, minutes and seconds. Example: 3723500 ms is 3723 s,
         * which gives s=3, then 62 min, which gives m=2, then h=1. Hours are not wrapped at 24.
         */
        private fun getShowStr(mis:Long):String{
            var leftSec = mis/1000
            val leftS = leftSec%60
            leftSec /= 60
            val leftM = leftSec%60
            leftSec /= 60
            val leftH = leftSec
            return "${get2String(leftH.toInt())}:${get2String(leftM.toInt())}:${get2String(leftS.toInt())}"
        }

        override fun convert(helper: BaseViewHolder, item: DiagnoseBean) {

            // For in-progress rows, the time field becomes a red countdown while more than one
            // second is left. Otherwise it shows createTime and the row leaves the countdown set.
            if (item.status.toString()=="3"){ //接诊中
                helper.setTextColor(R.id.tv_time,resources.getColor(R.color.red))
                // A parse failure yields 0 here. That makes left negative, so the row falls back
                // to showing createTime.
                val expire = try {
                    TimeUtils.string2Millis(item.expireTime,"yyyy-MM-dd HH:mm:ss")
                }catch (e:Exception){
                    e.printStackTrace()
                    0L
                }
                val left = expire - TimeUtils.getNowMills()
                // Example: expireTime 10 minutes ahead gives left of about 600000 ms, so the row
                // shows the countdown and its layout position is registered for ticking.
                if (left>1000L){
                    helper.setText(R.id.tv_time,"倒计时  ${getShowStr(left)}")
                    countDownHelper?.addPosition2CountDown(helper.layoutPosition)
                }else{
                    helper.setText(R.id.tv_time,item.createTime.toString())
                    helper.setTextColor(R.id.tv_time,resources.getColor(R.color.colorText))
                    countDownHelper?.removeCountDownPosition(helper.layoutPosition)
                }
            }else{
                helper.setText(R.id.tv_time,item.createTime.toString())
                helper.setTextColor(R.id.tv_time,resources.getColor(R.color.colorText))
            }

            helper.setText(R.id.tv_type,run {
                if (item.type == "1") {
                    "图文问诊"
                } else if (item.type == "2") {
                    "电话问诊"
                } else {
                    "--"
                }
            })
            helper.setText(R.id.tv_status, run {
                when (item.status) {
                    "2" -> {
                        "待接诊"
                    }
                    "3" -> {
                        "接诊中"
                    }
                    "9" -> {
                        "已完成"
                    }
                    else -> {
                        "--"
                    }
                }
            })
            helper.setText(R.id.tv_content, "症状描述：${item.symptomDesc}")
            // A gender of "1" selects the first label. Any other value, including null, selects
            // the second.
            helper.setText(R.id.tv_member, "患者：${item.memberName} ${item.age} ${if (item.gender=="1") "男" else "女"}")

            // Rows are recycled and status "9" hides the action button, so each bind makes it
            // visible again before the status branches run.
            helper.setVisible(R.id.stv_action, true)
            when (item.status) {
                "2" -> {
                    helper.setTextColor(R.id.tv_status,Color.parseColor("#FF8033"))
                    helper.setText(R.id.stv_action, "去接诊")
                    helper.setTextColor(R.id.stv_action, Color.parseColor("#FF8033"))
                    helper.setGone(R.id.stv_comment, true)
                    helper.getView<ShapeTextView>(R.id.stv_action)
                        .setTextColor(resources.getColor(R.color.white))
                    helper.getView<ShapeTextView>(R.id.stv_action)
                        .setBackgroundResource(R.drawable.btn_shape_bg)
                    // Clears the clock icon that a status "3" bind may have left on this recycled
                    // view.
                    helper.getView<TextView>(R.id.tv_time).setCompoundDrawables(null,null,null,null)
                }
                "3" -> {
                    helper.setTextColor(R.id.tv_status,Color.parseColor("#0BBAC8"))
                    val drawable = resources.getDrawable(R.mipmap.icon_time)
                    // Only in-progress rows get the clock icon beside the time.
                    helper.getView<TextView>(R.id.tv_time).setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                    helper.setText(R.id.stv_action, "继续交流")
                    helper.setTextColor(R.id.stv_action, Color.parseColor("#17BDCA"))
                    helper.setGone(R.id.stv_comment, true)
                    helper.getView<ShapeTextView>(R.id.stv_action)
                        .setBackgroundResource(R.drawable.btn_shape_bg_55)
                    helper.getView<ShapeTextView>(R.id.stv_action)
                        .setTextColor(resources.getColor(R.color.colorTheme))
                }
                "9" -> {
                    helper.setTextColor(R.id.tv_status,Color.parseColor("#FF8033"))
                    helper.getView<ShapeTextView>(R.id.stv_action)
                        .setBackgroundResource(R.drawable.btn_shape_bg_55)
                    helper.getView<ShapeTextView>(R.id.stv_action)
                        .setTextColor(resources.getColor(R.color.colorTheme))
                    helper.setVisible(R.id.stv_comment, true)
                    // Completed rows swap the action button for the record button.
                    helper.setVisible(R.id.stv_action, false)
                    helper.setText(R.id.stv_comment, "咨询记录")
                    helper.getView<TextView>(R.id.tv_time).setCompoundDrawables(null,null,null,null)
                }
                else -> {
                    helper.setGone(R.id.stv_comment, true)
                }
            }
        }

        fun destroy(){
            countDownHelper!!.destroy()
        }

        fun stopCountDown(){
            countDownHelper!!.stopCountDown()
        }
        fun startCountDown(){
            countDownHelper!!.startCountDown()
        }

    }

    private fun initRecycler() {
        vb.recycler.layoutManager = LinearLayoutManager(mContext)
        // The adapter is built on the shared list, so later list changes plus notifyDataSetChanged
        // are all it needs.
        mAdapter = CommonAdapter(R.layout.item_diagnose, list)
        vb.recycler.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.empty_layout)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val dataBean = adapter.getItem(position) as DiagnoseBean
            // The order id is stored before routing, whatever the row's status.
            MmkvUtils.encode("inquiryOrderId",dataBean.id.toString())
            when {
                dataBean.status == "2" -> {
                    val bundle = Bundle()
                    bundle.putString("id", dataBean.id)
                    ActivityUtil.startActivity(mContext, bundle, ChatPreActivity::class.java)
                }
                dataBean.status == "9" -> {
                    val bundle = Bundle()
                    bundle.putString("id", dataBean.id)
                    ActivityUtil.startActivity(mContext, bundle, ChatRecordActivity::class.java)
                }
                else -> {
                    // In-progress rows store their status and the remaining milliseconds for the
                    // chat screen. Example: expireTime 10 minutes ahead stores about 600000.
                    MmkvUtils.encode("chatStatus",dataBean.status.toString())
                    try {
                        val expire = TimeUtils.string2Millis(dataBean.expireTime,"yyyy-MM-dd HH:mm:ss")
                        val now = TimeUtils.getNowMills()
                        MmkvUtils.encode("chatTime",expire-now)
                    }catch (e:Exception){
                        e.printStackTrace()
                        // If expireTime cannot be parsed, a toast is shown and the click returns
                        // before continueDiagnose runs.
                        showToast("当前问诊单返回参数有误")
                        return@setOnItemClickListener
                    }
                    // The result arrives through the chatMemberBean observer in initVM, which
                    // opens the chat.
                    vm.continueDiagnose(dataBean.id.toString())
                }
            }
        }

        // Row change animations get zero duration, so rebinding rows does not play a crossfade.
        vb.recycler.itemAnimator?.changeDuration = 0

        val pool = RecyclerView.RecycledViewPool()
        // View type 0 may keep up to 12 recycled views in this pool.
        pool.setMaxRecycledViews(0, 12)
        vb.recycler.setRecycledViewPool(pool)

        vb.refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        vb.refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        // A pull refresh restarts at page 1, so the observer replaces the list.
        vb.refreshLayout.setOnRefreshListener {
            page = 1
            vm.getList(page)
        }
        // Load-more asks for the next page. If the load fails, the errorData observer undoes this
        // increment.
        vb.refreshLayout.setOnLoadMoreListener {
            page++
            vm.getList(page)
        }

    }

    override fun initData() {
        // The first page is loaded with whatever filter vm.status already holds.
        vm.getList(1)
    }

    override fun initClick() {

    }

    override fun initVM() {
        vm.diagnoseList.observe(this) {
            // Both spinners are stopped whichever gesture started the load. A null result leaves
            // the list unchanged.
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
            if (it != null) {
                // Only page 1 clears the list. Later pages are appended after the existing rows.
                if (page == 1) {
                    list.clear()
                }
                list.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        }
        vm.chatMemberBean.observe(this) {
            // The account, nickname and avatar returned by continueDiagnose open a one-to-one
            // chat.
            if (it != null) {
                //跳转客户到聊天窗口
                toChat(
                    it.toAccount.toString(),
                    it.toNickName.toString()
                    ,it.toHeaderImgUrl
                )
            }
        }
        // On error the spinners are stopped too; otherwise the refresh header or load-more footer
        // would keep spinning. A failed load-more steps the page back, so the next one asks again.
        vm.errorData.observe(this) {
            if (vb.refreshLayout.isLoading) page--
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
        }
    }

    override fun receivedEvent(msg: EventMessage) {
        when (msg.code) {
            // This bus event reloads the first page, so the list is replaced rather than extended.
            StaticCode.REFRESH_ABSENCE -> {
                page = 1
                vm.getList(page)
            }
            else -> {

            }
        }
    }

    /**
     * Returning true opts this screen in to bus registration, which receivedEvent relies on.
     */
    override fun getIsRegisterBus(): Boolean {
        return true
    }

    /**
     * 跳转聊天user：被叫的account
     */
    private fun toChat(
        userId: String,
        title: String,
        url:String?=null
    ) {
        // Packs the arguments for the chat activity that TUICore starts by name: chat type 1, the
        // peer account as chat id, the title, and a non-pinned flag.
        val bundle = Bundle()
        bundle.putInt("chatType", 1)
        bundle.putString("chatId", userId)
        bundle.putString("chatName", title)//标题
        bundle.putBoolean("isTopChat", false)
        // A null or empty avatar url falls back to a fixed default image.
        bundle.putString("faceUrl", if (url.isNullOrEmpty()) "https://im.sdk.cloud.tencent.cn/download/tuikit-resource/avatar/avatar_23.png" else url)//用户的头像，没有头像的用默认头像
        TUICore.startActivity("TUIC2CChatActivity", bundle)
    }

    override fun onPause() {
        super.onPause()
        // The countdown stops while the screen is not in the foreground.
        mAdapter.stopCountDown()
    }

    override fun onResume() {
        super.onResume()
        // The countdown resumes on every return to the foreground, including the first display.
        mAdapter.startCountDown()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the countdown helper after the base activity's own teardown.
        mAdapter.destroy()
    }
}
