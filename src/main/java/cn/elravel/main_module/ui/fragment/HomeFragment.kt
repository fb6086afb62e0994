/*
 * Shows a doctor's home screen: a profile card, an on-duty switch, shift times and a paged list of
 * consultation orders whose in-progress rows count down to expiry. initView and initData start
 * HomeFragmentVM requests, and the observers registered in initVM write each reply into the views,
 * the shared list and MMKV storage. The IM reply logs into Tencent IM through loginIM, and a
 * chat-member reply opens the C2C chat page through toChat. A row tap either opens ChatPreActivity
 * or stores the remaining chat time and asks the view model to continue, which then feeds
 * chatMemberBean. The adapter's countdown helper follows onResume, onPause and onDestroy.
 */
package cn.elravel.main_module.ui.fragment

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mtjsoft.www.shapeview.ShapeTextView
import cn.elravel.base_module.base.BaseFragment
import cn.elravel.base_module.event.EventMessage
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.main_module.R
import cn.elravel.main_module.StaticCode
import cn.elravel.main_module.bean.DiagnoseBean
import cn.elravel.main_module.bean.UserInfo
import cn.elravel.main_module.databinding.FragmentHomeBinding
import cn.elravel.main_module.helper.RvCountDownHelper
import cn.elravel.main_module.ui.activity.ChatPreActivity
import cn.elravel.main_module.ui.activity.DiagnoseListActivity
import cn.elravel.main_module.ui.vm.HomeFragmentVM
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.permissions.XXPermissions
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tencent.imsdk.base.ThreadUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuicore.util.MmkvUtils
import org.greenrobot.eventbus.EventBus

class HomeFragment : BaseFragment<HomeFragmentVM, FragmentHomeBinding>(),
    View.OnClickListener {
    /**
     * Assigned in initRecycle, which initView calls, so the lifecycle methods that reach the
     * countdown helper through it assume initView ran first.
     */
    lateinit var mAdapter: CommonAdapter
    var name = "test"
    /**
     * Backing data of mAdapter; the diagnoseList observer replaces or extends it in place and then
     * notifies the adapter.
     */
    var list = ArrayList<DiagnoseBean>()
    /**
     * Current page of the order list: reset to 1 by refresh, initData and refresh events, raised
     * by load-more, and lowered again by errorData while loading.
     */
    var page = 1
    override fun initVM() {
        // A null IM reply is ignored; otherwise the user ID is kept on the view model before
        // logging in with the returned signature.
        vm.imInfo.observe(this) {
            it?.let {
                vm.userId = it.userId.toString()
                loginIM(vm.userId, it.userSig.toString())
            }
        }
        vm.chatMemberBean.observe(this) {
                it?.let {
                    try {
                        // Remaining chat time is taken from two server times, so the device clock
                        // plays no part; expireTime 1,000,000 and currentServeTime 400,000 store
                        // 600,000.
                        MmkvUtils.encode(
                            "chatTime",
                            it.expireTime - it.currentServeTime
                        )
                        toChat(
                            it.toAccount.toString(),
                            it.toNickName.toString(), it.toHeaderImgUrl
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast("当前问诊单返回参数有误")
                    }
                }
        }
        vm.diagnoseList.observe(this) {
            // Both indicators are finished on every reply, null or not, whichever gesture started
            // the request.
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
            it?.let {
                // Page 1 replaces the whole list and later pages append, so an empty later page
                // leaves the rows as they were.
                if (page == 1) {
                    list.clear()
                    list.addAll(it)
                } else {
                    list.addAll(it)
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        // A failed request stops both indicators too, and a failed load-more steps the page back
        // so the next one asks again.
        vm.errorData.observe(this) {
            if (vb.refreshLayout.isLoading) page--
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
        }
        vm.updateStatus.observe(this) {
            // Each reply flips the switch once; initClick sends the opposite of the current state,
            // so the switch only changes when a reply arrives.
            vb.switchButton.toggle()
        }
        vm.doctorInfo.observe(this) {
            it?.let {
                // The team name goes to other screens over EventBus, only when the reply is
                // non-null.
                EventBus.getDefault()
                    .post(EventMessage(StaticCode.UPDATE_TEAM_NAME, it.teamName + "团队"))
            }
            vb.tvName.text = it?.name.toString()
            vb.tvType.text = it?.jobTitle.toString()
            vb.tvKe.text = it?.hdepartmentName.toString()
            // Only auditStatus "2" shows the certified label on the rz background; every other
            // value shows uncertified with a white stroke set through the ShapeTextView builder.
            if (it?.auditStatus == "2") {
                vb.tvStatus.text = "已认证"
                vb.tvStatus.setTextColor(
                    resources.getColor(
                        R.color.white
                    )
                )
                vb.tvStatus.setBackgroundResource(R.mipmap.rz)
            } else {
                vb.tvStatus.text = "未认证"
                vb.tvStatus.setTextColor(
                    resources.getColor(
                        R.color.white
                    )
                )
                vb.tvStatus.setBuilder(
                    vb.tvStatus.builder.setStrokeColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                )
            }
            vb.tvHospital.text = it?.hospitalName.toString()
            // The switch is on only for status "1".
            vb.switchButton.setChecked(it?.status == "1")
            loadImageByUrl(vb.sivProfile, it?.imgUrl, R.mipmap.boy)
        }
        vm.scheduleInfo.observe(this) {
            it?.let {
                vb.tvTime.text = ""
                var s = ""
                // Shifts are joined with two spaces and a line break follows each odd index except
                // the last, giving two shifts per line; shifts A, B, C, D yield "A  B \nC  D  ".
                it.forEachIndexed { index, bean ->
                    if (index != it.size - 1 && index % 2 == 1) {
                        s += bean.shift?.startTime + "-" + bean.shift?.endTime + " \n"
                    } else {
                        s += bean.shift?.startTime + "-" + bean.shift?.endTime + "  "
                    }
                }
                vb.tvTime.text = s
            }
        }
    }

    override fun initView() {
        vb.refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        vb.refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        // Pull-to-refresh repeats the four requests of initData and restarts paging at 1.
        vb.refreshLayout.setOnRefreshListener {
            vm.getIMInfo()
            vm.getDoctorInfo()
            page = 1
            vm.getDiagnoseList(1)
            vm.getDoctorSchedule()
        }
        vb.refreshLayout.setOnLoadMoreListener {
            // The page is raised before the request; the errorData observer lowers it again if the
            // request fails.
            page++
            vm.getDiagnoseList(page)
        }

        initRecycle()
    }

    /**
     * Stores the ID and signature in the UserInfo singleton first, then logs in with them through
     * TUILogin using the application context.
     */
    fun loginIM(uid: String, sign: String) {
        UserInfo.getInstance().setUserId(uid)
        UserInfo.getInstance().setUserSig(sign)
        TUILogin.login(
            mContext.applicationContext,
            IM_SDK_APP_ID,
            UserInfo.getInstance().getUserId(),
            UserInfo.getInstance().getUserSig(),
            object : TUICallback() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    // The toast is posted to the UI thread rather than shown from the callback
                    // directly.
                    ThreadUtils.runOnUiThread {
                        showToast(
                            "登录失败 errCode =  " + errorCode + "  errInfo = " + errorMsg
                        )
                    }
                    LogUtils.e("error $errorCode", errorMsg)
                }

                override fun onSuccess() {
                    LogUtils.d("im登录成功")
                    // After login the own IM profile is sent; without a stored face URL it goes
                    // out with no avatar set.
                    val userFullInfo = V2TIMUserFullInfo()
                    if (!TextUtils.isEmpty(SpUtils.getString("myFaceUrl")))
                        userFullInfo.faceUrl = SpUtils.getString("myFaceUrl")
                    V2TIMManager.getInstance()
                        .setSelfInfo(
                            userFullInfo,
                            object : V2TIMCallback {
                                override fun onSuccess() {
                                }

                                override fun onError(code: Int, desc: String) {

                                }
                            }
                        )
                }
            })
    }


    private fun initRecycle() {
        MmkvUtils.getInstance()
        vb.recycler.layoutManager = LinearLayoutManager(mContext)
        // The adapter wraps list itself, so changes made by the observers appear after a notify
        // call.
        mAdapter = CommonAdapter(R.layout.item_diagnose, list)
        vb.recycler.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.empty_layout)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!(SpUtils.getString("isFirst") == "isSecond") && !XXPermissions.isGranted(
                    mContext,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            ) {
                EventBus.getDefault().post(EventMessage(99999))
                SpUtils.put("isFirst", "isSecond")
                return@setOnItemClickListener
            }
            val item = adapter.getItem(position) as DiagnoseBean


            //保存当前的问诊单ID
            MmkvUtils.encode("inquiryOrderId", item.id.toString())
            // Status "2" orders open ChatPreActivity with the order ID; other statuses store their
            // status and remaining time, then continueDiagnose, whose chatMemberBean reply stores
            // a server-based chatTime and opens the chat.
            if (item.status == "2") {
                ActivityUtil.startActivity(
                    mContext,
                    Bundle().apply { putString("id", item.id) },
                    ChatPreActivity::class.java
                )
            } else {
                //自己的状态
                MmkvUtils.encode("chatStatus", item.status.toString())
                //保存聊天时间
                try {
                    // Remaining time here uses the device clock: an expireTime of 10:30:00 read at
                    // 10:00:00 stores 1,800,000 ms. Any exception thrown aborts the tap before
                    // continueDiagnose.
                    MmkvUtils.encode(
                        "chatTime",
                        TimeUtils.string2Millis(
                            item.expireTime,
                            "yyyy-MM-dd HH:mm:ss"
                        ) - TimeUtils.getNowMills()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("当前问诊单返回参数有误")
                    return@setOnItemClickListener
                }
                vm.continueDiagnose(item.id.toString())
            }
        }
        // Zero change duration keeps rows from cross-fading when countdown updates notify them.
        vb.recycler.itemAnimator?.changeDuration = 0
        // The shared pool keeps up to 12 spare views of view type 0.
        vb.recycler.setRecycledViewPool(
            RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(
                    0,
                    12
                )
            })
    }

    /**
     * Starts the C2C chat page by its registered name through TUICore; the bundle keys are the
     * ones that page reads.
     */
    private fun toChat(userId: String, title: String,url:String?=null) {
        val bundle = Bundle()
        bundle.putInt("chatType", 1)
        bundle.putString("chatId", userId)
        bundle.putString("chatName", title)
        bundle.putBoolean("isTopChat", false)
        // A member without an avatar gets the default one.
        bundle.putString("faceUrl", if (url.isNullOrEmpty()) "https://im.sdk.cloud.tencent.cn/download/tuikit-resource/avatar/avatar_23.png" else url)
        TUICore.startActivity("TUIC2CChatActivity", bundle)
    }

    override fun initClick() {
        vb.tvMyDiagnose.setOnClickListener(this)
        // Status changes come from touch-down, which requests the opposite of the current checked
        // state.
        vb.switchButton.setOnCheckedChangeListener { _, isChecked ->
        }
        vb.switchButton.setTouchDownListenner {
            LogUtils.e("touch")
            vm.updateStatus(!vb.switchButton.isChecked)
        }
    }

    /**
     * Same four requests as pull-to-refresh, starting the list at page 1.
     */
    override fun initData() {
        vm.getIMInfo()
        vm.getDoctorInfo()
        page = 1
        vm.getDiagnoseList(1)
        vm.getDoctorSchedule()
    }

    override fun onPause() {
        super.onPause()
        //取消倒计时通知
        mAdapter.stopCountDown()
    }

    override fun onResume() {
        super.onResume()
        //启动所有可见倒计时通知
        mAdapter.startCountDown()
    }

    override fun onDestroy() {
        super.onDestroy()
        //关闭倒计时通知
        mAdapter.destroy()
    }

    override fun receivedEvent(eventMessage: EventMessage) {
        // These codes reload only the first page of orders, not the profile, IM or schedule.
        if (eventMessage.code == StaticCode.REFRESH_HOME || eventMessage.code == 12311) {
            page = 1
            vm.getDiagnoseList(1)
        }
    }

    override fun onClick(v: View?) {
        // Same first-use permission gate as a row tap.
        if (!(SpUtils.getString("isFirst") == "isSecond") && !XXPermissions.isGranted(
                mContext,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            EventBus.getDefault().post(EventMessage(99999))
            SpUtils.put("isFirst", "isSecond")
            return
        }
        // A non-null view is assumed; only the my-orders text view is registered with this
        // listener.
        val id = v!!.id
        (v as TextView).text
        when (id) {
            R.id.tv_my_diagnose -> {
                ActivityUtil.startActivity(
                    mContext,
                    DiagnoseListActivity::class.java
                )
            }
        }
    }

    /**
     * Enables the EventBus registration that delivers receivedEvent.
     */
    override fun getIsRegisterBus() = true

    /**
     * Inner class so rows can reach the fragment's resources and its RecyclerView, which the
     * countdown helper is bound to.
     */
    inner class CommonAdapter(layoutResId: Int, data: MutableList<DiagnoseBean>?) :
        BaseQuickAdapter<DiagnoseBean, BaseViewHolder>(layoutResId, data) {
        /**
         * Created with the adapter, so the helper is tied to vb.recycler from the start; destroy,
         * stopCountDown and startCountDown only pass calls on to it.
         */
        var countDownHelper: RvCountDownHelper? =
            RvCountDownHelper(this, vb.recycler)

        init {
            notifyDataSetChanged()
        }

        fun destroy() {
            countDownHelper!!.destroy()
        }

        fun stopCountDown() {
            countDownHelper!!.stopCountDown()
        }

        fun startCountDown() {
            countDownHelper!!.startCountDown()
        }

        /**
         * Turns milliseconds into hours:minutes:seconds with no day rollover; 3,725,000 ms gives
         * 3,725 s and "01:02:05", and 90,000,000 ms gives "25:00:00".
         */
        private fun getShowStr(mis: Long): String {
            val seconds = mis / 1000
            val hour = (seconds / 3600)
            val minute = seconds % 3600 / 60
            val second = seconds % 60
            return get2String(hour.toInt()) + ":" + get2String(minute.toInt()) + ":" + get2String(
                second.toInt()
            )
        }

        fun get2String(n: Int): String {
            // Pads to two characters and swaps the spaces for zeros: 5 becomes "05", while 123
            // stays "123".
            return String.format("%2d", n).replace(" ", "0")
        }

        /**
         * Only status "3" rows count down, from expireTime minus the device clock, and each bind
         * adds or removes the row's layout position in the countdown helper.
         */
        override fun convert(holder: BaseViewHolder, item: DiagnoseBean) {
            if (item.status.toString() == "3") {
                holder.setTextColor(R.id.tv_time, resources.getColor(R.color.red))
                var expireTime: Long = 0
                var leftTime: Long = 0
                try {
                    expireTime =
                        TimeUtils.string2Millis(item.expireTime, "yyyy-MM-dd HH:mm:ss")
                    leftTime = TimeUtils.getNowMills()
                    leftTime = expireTime - leftTime

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Anything at or under one second counts as finished. A parse failure leaves
                // leftTime at 0, so the row also falls back to showing createTime.
                if (leftTime > 1000) {
                    holder.setText(R.id.tv_time, "倒计时  " + getShowStr(leftTime))
                    countDownHelper?.addPosition2CountDown(holder.layoutPosition)
                } else {
                    //倒计时结束,将该条目从集合中移除
                    holder.setText(R.id.tv_time, item.createTime.toString())
                    holder.setTextColor(R.id.tv_time, resources.getColor(R.color.colorText))
                    countDownHelper?.removeCountDownPosition(holder.layoutPosition)
                }
            } else {
                holder.setText(R.id.tv_time, item.createTime.toString())
                holder.setTextColor(R.id.tv_time, resources.getColor(R.color.colorText))
            }
            // Type "1" is a picture-and-text order, "2" a phone order, anything else shows "--".
            holder.setText(
                R.id.tv_type,
                if (item.type == "1") "图文问诊" else if (item.type == "2") "电话问诊" else "--"
            )
            holder.setText(
                R.id.tv_status, when (item.status) {
                    "2" -> "待接诊"
                    "3" -> "接诊中"
                    "9" -> "已完成"
                    else -> "--"
                }
            )
            holder.setText(R.id.tv_content, "症状描述：" + item.symptomDesc)
            holder.setText(
                R.id.tv_member,
                "患者：" + item.memberName + " " + (item.age) + " " + (if (item.gender == "1") "男" else "女")
            )
            // Row views are reused, so each status branch sets its own colours, texts and
            // drawables, and the action button shows again unless the finished branch hides it.
            holder.setVisible(R.id.stv_action, true)
            // Status "9" hides the action button and shows the review button; "2", "3" and unknown
            // statuses hide the review button.
            when (item.status) {
                "2" -> {
                    holder.setTextColor(R.id.tv_status, Color.parseColor("#FF8033"))
                    holder.setText(R.id.stv_action, "去接诊")
                    holder.setTextColor(R.id.stv_action, Color.parseColor("#FF8033"))
                    holder.setGone(R.id.stv_comment, true)
                    holder.getView<ShapeTextView>(R.id.stv_action)
                        .setTextColor(resources.getColor(R.color.white))
                    holder.getView<ShapeTextView>(R.id.stv_action)
                        .setBackgroundResource(R.drawable.btn_shape_bg)
                    holder.getView<TextView>(R.id.tv_time)
                        .setCompoundDrawables(null, null, null, null)
                }
                "3" -> {
                    holder.setTextColor(R.id.tv_status, Color.parseColor("#0BBAC8"))
                    holder.getView<TextView>(R.id.tv_time)
                        .setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.icon_time), null, null, null)
                    holder.setText(R.id.stv_action, "继续交流")
                    holder.setTextColor(R.id.stv_action, Color.parseColor("#17BDCA"))
                    holder.setGone(R.id.stv_comment, true)
                    holder.getView<ShapeTextView>(R.id.stv_action)
                        .setBackgroundResource(R.drawable.btn_shape_bg_55)

                    holder.getView<ShapeTextView>(R.id.stv_action)
                        .setTextColor(resources.getColor(R.color.colorTheme))
                }
                "9" -> {
                    holder.setTextColor(R.id.tv_status, Color.parseColor("#FF8033"))
                    holder.setVisible(R.id.stv_comment, true)
                    holder.setGone(R.id.stv_action, true)
                    holder.setText(R.id.stv_comment, "去评价")
                    holder.getView<ShapeTextView>(R.id.stv_action)
                        .setBackgroundResource(R.drawable.btn_shape_bg_55)
                    holder.getView<ShapeTextView>(R.id.stv_action)
                        .setTextColor(resources.getColor(R.color.colorTheme))
                    holder.getView<TextView>(R.id.tv_time)
                        .setCompoundDrawables(null, null, null, null)
                }
                else -> {
                    holder.setGone(R.id.stv_comment, true)
                }
            }
        }
    }

    companion object {
        // SDKAppID of the Tencent IM application
        private const val IM_SDK_APP_ID = 0
    }

}
