/*
 * Shows a doctor's profile screen. Pull-to-refresh runs initData, which asks the view model for
 * statistics and doctor info, and observers fill the header views and end the refresh. The
 * doctor-info observer also stores isLeader and status on the view model, posts the team name over
 * EventBus, caches image URL and id in SpUtils, then rebuilds the navigation rows, since both the
 * row set and the first row's badge depend on those two fields. Taps on a row are routed by the
 * row's NavBean id to an activity or a toast.
 */
package cn.elravel.main_module.ui.fragment

import cn.elravel.base_module.base.BaseFragment
import cn.elravel.base_module.event.EventMessage
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.main_module.R
import cn.elravel.main_module.StaticCode
import cn.elravel.main_module.bean.NavBean
import cn.elravel.main_module.databinding.FragmentMeBinding
import cn.elravel.main_module.databinding.ItemNavFragmentBinding
import cn.elravel.main_module.ui.activity.DiagnoseListActivity
import cn.elravel.main_module.ui.activity.DoctorCertificationActivity
import cn.elravel.main_module.ui.activity.FenceListActivity
import cn.elravel.main_module.ui.activity.IntegrationActivity
import cn.elravel.main_module.ui.activity.ScheduleActivity
import cn.elravel.main_module.ui.activity.ServeSettingActivity
import cn.elravel.main_module.ui.vm.MeFragmentVM
import com.scwang.smart.refresh.header.ClassicsHeader
import org.greenrobot.eventbus.EventBus

class MeFragment : BaseFragment<MeFragmentVM, FragmentMeBinding>() {


    override fun initVM() {
        // A failed request only stops the refresh spinner, so whatever values were shown before
        // stay on screen.
        vm.errorData.observe(this) {
            vb.refreshLayout.finishRefresh()
        }
        // A null result leaves the three counters untouched but still ends the refresh; the third
        // counter is filled from fansNum.
        vm.statistics.observe(this) {
            vb.refreshLayout.finishRefresh()
            if (it != null) {
                vb.tvServerNum.text = it.serviceNum.toString()
                vb.tvGoodRate.text = it.favorableRate.toString()
                vb.tvFence.text = it.fansNum.toString()
            }
        }
        vm.doctorInfo.observe(this) {
            vb.refreshLayout.finishRefresh()
            if (it != null) {
                // The team name with "团队" appended is sent to bus subscribers under
                // UPDATE_TEAM_NAME.
                EventBus.getDefault().post(EventMessage(StaticCode.UPDATE_TEAM_NAME,it.teamName+"团队"))
                // Both fields must be set before initNav runs below, because initNav reads them to
                // decide whether the id 5 row exists and which badge row 0 shows.
                vm.isLeader = it.teamleader
                vm.status = it.authStatus.toString()
                vb.tvName.text = it.name.toString()
                vb.tvType.text = it.jobTitle.toString()
                vb.tvKe.text = it.hdepartmentName.toString()
                // The header badge checks auditStatus as a string, while the row 0 badge uses
                // authStatus; here only "2" counts as certified and every other value shows the
                // uncertified style.
                if (it.auditStatus.equals("2")){
                    vb.tvStatus.text = "已认证"
                    vb.tvStatus.setTextColor(resources.getColor(R.color.white))
                    vb.tvStatus.setBackgroundResource(R.mipmap.rz)

                }else{
                    vb.tvStatus.text = "未认证"
                    vb.tvStatus.setTextColor(resources.getColor(R.color.white))
                    vb.tvStatus.setBuilder(vb.tvStatus.builder.setStrokeColor(resources.getColor(R.color.white)))
                }
                vb.tvHospital.text = it.hospitalName.toString()
                loadImageByUrl(vb.sivProfile, it.imgUrl,R.mipmap.boy)
                // myFaceUrl is stored only when the URL is longer than six characters, whereas
                // myHeadUrl below is stored whatever its length.
                if (it.imgUrl.length > 6) {
                    SpUtils.put("myFaceUrl", it.imgUrl)
                }
                SpUtils.put("myHeadUrl", it.imgUrl)
                SpUtils.put("myId", it.id)
            }
            // Runs even when the info is null, rebuilding the rows from the last stored isLeader
            // and status.
            initNav()

        }
    }

    override fun receivedEvent(msg: EventMessage) {
        when (msg.code){
            StaticCode.REFRESH_ME -> {
            }
            StaticCode.REFRESH_STU -> {
            }
        }
    }

    override fun initView() {
        // Each pull reruns initData, and the refresh ends when one of the observers above calls
        // finishRefresh.
        vb.refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        vb.refreshLayout.setOnRefreshListener {
            initData()
        }
        // Built before any response arrives, so the rows reflect the view model's initial isLeader
        // and status until doctor info replaces them.
        initNav()



    }

    /**
     * Clears both the list and the container, because this runs again on every doctor-info
     * response and would otherwise duplicate rows.
     */
    private fun initNav() {
        vm.navList.clear()
        vm.navList.add(NavBean(0, R.mipmap.wdrz, "我的认证", true))
        vm.navList.add(NavBean(1, R.mipmap.wdjf, "我的积分", true))
        vm.navList.add(NavBean(2, R.mipmap.wzlb, "问诊列表", true))
        vm.navList.add(NavBean(3, R.mipmap.wdfs, "我的粉丝", true))
        vm.navList.add(NavBean(4, R.mipmap.hzpj, "患者评价", true))
        // Non-leaders skip id 5, so they get seven rows with ids 0 to 4, 6 and 7; ids, not
        // positions, must drive onNavClick.
        if (vm.isLeader) {
            vm.navList.add(NavBean(5, R.mipmap.fusz, "服务设置", true))
        }
        vm.navList.add(NavBean(6, R.mipmap.wdpb, "我的排班", true))
        vm.navList.add(NavBean(7, R.mipmap.wdtjm, "我的推荐码", true))
        val arrowDrawable = resources.getDrawable(R.mipmap.icon_back)
        vb.llNav.removeAllViews()

        for ((index, item) in vm.navList.withIndex()) {
            val binding = ItemNavFragmentBinding.inflate(layoutInflater, vb.llNav, false)
            val iconDrawable = resources.getDrawable(item.icon)
            // The first entry shows the certification status badge
            if (index == 0) {
                // status holds authStatus as a string; for example authStatus 1 becomes "1" and
                // shows "待审核" in yellow, and any string other than "1", "2" or "3" gets the same
                // gray style as "0".
                when (vm.status) {
                    "0" -> {
                        binding.tvStatus.text = "未认证"
                        binding.tvStatus.setBuilder(binding.tvStatus.builder.setStrokeColor(resources.getColor(R.color.colorTextGray)))
                        binding.tvStatus.setTextColor(resources.getColor(R.color.colorTextGray))
                    }
                    "1" -> {
                        binding.tvStatus.text = "待审核"
                        binding.tvStatus.setTextColor(resources.getColor(R.color.yellow))
                        binding.tvStatus.setBuilder(binding.tvStatus.builder.setStrokeColor(resources.getColor(R.color.yellow)))
                    }
                    "2" -> {
                        binding.tvStatus.text = "已认证"
                        binding.tvStatus.setTextColor(resources.getColor(R.color.colorTheme))
                        binding.tvStatus.setBuilder(binding.tvStatus.builder.setStrokeColor(resources.getColor(R.color.colorTheme)))
                    }
                    "3" -> {
                        binding.tvStatus.text = "已驳回"
                        binding.tvStatus.setTextColor(resources.getColor(R.color.read_dot_bg))
                        binding.tvStatus.setBuilder(binding.tvStatus.builder.setStrokeColor(resources.getColor(R.color.read_dot_bg)))
                    }
                    else -> {
                        binding.tvStatus.text = "未认证"
                        binding.tvStatus.setTextColor(resources.getColor(R.color.colorTextGray))
                        binding.tvStatus.setBuilder(binding.tvStatus.builder.setStrokeColor(resources.getColor(R.color.colorTextGray)))

                    }
                }
            }

            binding.tvVersion.text = item.name
            // Puts the row icon at the start and the shared arrow at the end, each at its own
            // intrinsic size.
            binding.tvVersion.setCompoundDrawablesWithIntrinsicBounds(
                iconDrawable,
                null,
                arrowDrawable,
                null
            )
            binding.tvVersion.setOnClickListener {
                // Passes item.id rather than the loop index, so a missing id 5 row does not shift
                // the targets of later rows.
                onNavClick(item.id)
            }
            vb.llNav.addView(binding.root)

        }


    }

    /**
     * Issues both requests; each of their observers ends the refresh when its result arrives.
     */
    override fun initData() {
        vm.getDoctorStatistics()
        vm.getDoctorInfo()
    }

    override fun initClick() {
    }

    override fun getIsRegisterBus(): Boolean {
        return true
    }

    /**
     * Ids 4 and 7 only show a toast, and an id outside 0 to 7 does nothing.
     */
    fun onNavClick(id: Int) {
        when (id) {
            0 -> ActivityUtil.startActivity(mContext, DoctorCertificationActivity::class.java)
            1 -> ActivityUtil.startActivity(mContext, IntegrationActivity::class.java)
            2 -> ActivityUtil.startActivity(mContext, DiagnoseListActivity::class.java)
            3 -> ActivityUtil.startActivity(mContext, FenceListActivity::class.java)
            4 -> showToast("敬请期待")
            5 -> ActivityUtil.startActivity(mContext, ServeSettingActivity::class.java)
            6 -> ActivityUtil.startActivity(mContext, ScheduleActivity::class.java)
            7 -> showToast("敬请期待")
        }
    }


}
