/*
 * Shows the account settings screen, built from a list of NavBean rows plus profile, logout and
 * agreement controls. initNav fills the view model's navList and inflates one row per entry into
 * llNav, in list order. The doctorInfo observer later rewrites the right-hand text of rows 0 and 1
 * by that position. Tapping a row passes its id to onNavClick, where only id 2 acts, starting a
 * version check. The updateInfo observer answers that check, while logoutResult clears the stored
 * token, posts event 401 and closes the screen.
 */
package cn.elravel.main_module.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.base.BaseWebUrlActivity
import cn.elravel.base_module.event.EventMessage
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.main_module.R
import cn.elravel.main_module.StaticCode
import cn.elravel.main_module.bean.NavBean
import cn.elravel.main_module.databinding.ActivitySettingBinding
import cn.elravel.main_module.databinding.ItemNavCommonBinding
import cn.elravel.main_module.ui.popuwindow.CommonPopup
import cn.elravel.main_module.ui.vm.SettintVM
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity<SettintVM, ActivitySettingBinding>()
{

    override fun initView()
    {

        initTitleBar(vb!!.titleBar)
        initNav()

    }

    private fun initNav()
    {
        // Each id doubles as an onNavClick case, and -1 in an icon slot means no drawable for that
        // side.
        vm!!.navList.add(NavBean(0, R.mipmap.icon1, "团队", true, -1, "小米团队"))
        vm!!.navList.add(NavBean(1, R.mipmap.login_icon_number, "手机号", true, R.mipmap.icon_back, "136****7777"))
        vm!!.navList.add(NavBean(2, R.mipmap.icon_bb, "当前版本", true, -1, AppUtils.getAppVersionName()))
        // Iteration order fixes each row's child index in llNav, which the doctorInfo observer
        // depends on when it looks up children 0 and 1.
        for (bean in vm!!.navList)
        {
            // Inflated without attaching to llNav, so the row is added exactly once by addView at
            // the end of the loop.
            var itemNav = ItemNavCommonBinding.inflate(layoutInflater, vb!!.llNav, false)
            itemNav.tvVersion.text = bean.name
            if (bean.icon > -1)
            {
                var drawable = resources.getDrawable(bean.icon)
                itemNav.tvVersion.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            if (bean.iconRight > -1)
            {
                var drawable = resources.getDrawable(bean.iconRight)
                itemNav.tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            // An empty rightText keeps whatever text the row layout already holds.
            if (bean.rightText.isNotEmpty())
            {
                itemNav.tvRight.text = bean.rightText

            }
            // Each listener captures its own bean, so a tap reports that row's id rather than the
            // last one in the list.
            itemNav.root.setOnClickListener {
                onNavClick(bean.id)

            }
            vb!!.llNav.addView(itemNav.root)

        }


    }

    fun onNavClick(i: Int)
    {
        // Rows 0 and 1 are clickable but have no action yet; only row 2 starts the version check.
        when (i)
        {
            0 ->
            {

            }
            1 ->
            {

            }
            2 ->
            {
                vm!!.checkVersion()
            }
        }

    }

    override fun initClick()
    {
        vb!!.logout.setOnClickListener(View.OnClickListener {
            vm!!.logout()
        })
        vb!!.tvYszc.setOnClickListener(View.OnClickListener
        {
            var bundle = Bundle()
            // The path depends on the server: a BASE_URL containing "prod-api" yields BASE_URL +
            // "agreement-prod/?type=7", any other yields BASE_URL + "agreement/?type=7".
            bundle.putString("url", RetrofitClient.BASE_URL + (if (RetrofitClient.BASE_URL.contains("prod-api")) "agreement-prod" else "agreement") + "/?type=7")
            ActivityUtil.startActivity(mContext, bundle, BaseWebUrlActivity::class.java)
        })
        vb!!.tvYhxy.setOnClickListener(View.OnClickListener
        {
            var bundle = Bundle()
            // Same URL rule as the link above, but with type=6.
            bundle.putString("url", RetrofitClient.BASE_URL + (if (RetrofitClient.BASE_URL.contains("prod-api")) "agreement-prod" else "agreement") + "/?type=6")
            ActivityUtil.startActivity(mContext, bundle, BaseWebUrlActivity::class.java)
        })
    }

    override fun initData()
    {
        vm!!.getDoctorInfo()
    }

    override fun initVM()
    {

        vm!!.updateInfo.observe(this, Observer {

            var bean = it
            LogUtils.e(bean?.versionNo)
            var curV = AppUtils.getAppVersionName()
            var curCode = AppUtils.getAppVersionCode()
            // Compares the installed version code with the server's versionNo. For example, code
            // 12 against 13 posts the update event and closes this screen, while 13 against 13
            // shows the up-to-date popup.
            if (curCode < bean?.versionNo!!)
            {
                EventBus.getDefault().post(EventMessage(StaticCode.CHECK_PERMISSION_AND_VERSION, "更新app"))
                finish()
            } else
            {
                var cont = "当前版本:" + curV + " 已经是最新啦！"
                var commonPopup = CommonPopup(mContext,
                    "提示",
                    cont
                )
                commonPopup.setPopupGravity(Gravity.CENTER)
                commonPopup.showPopupWindow()
            }
        })

        vm!!.logoutResult.observe(this, Observer {
            // The stored token is emptied before the 401 event is posted, so no old token remains
            // saved after logout.
            SpUtils.put("token", "")
            EventBus.getDefault().post(EventMessage(401, "退出登录"))
            finish()
        })

        vm!!.doctorInfo.observe(this, Observer {
            var bean = it
            if (bean != null)
            {
                // Finds rows by position, so this relies on initNav having added the team row
                // first and the phone row second.
                vb!!.llNav.getChildAt(0).findViewById<TextView>(R.id.tv_right).text = bean?.teamName.toString()
                vb!!.llNav.getChildAt(1).findViewById<TextView>(R.id.tv_right).text = bean?.phone.toString()
                vb!!.tvName.text = bean?.name.toString()
                vb!!.tvType.text = bean?.jobTitle.toString()
                vb!!.tvKe.text = bean?.hdepartmentName.toString()
                loadImageByUrl(vb!!.sivProfile, bean?.imgUrl, R.mipmap.boy)
                // The avatar URL and user id are saved to SpUtils whenever profile data arrives,
                // replacing any earlier values.
                SpUtils.put("myHeadUrl", bean?.imgUrl)
                SpUtils.put("myId", bean.id)
            }

        })
    }

}
