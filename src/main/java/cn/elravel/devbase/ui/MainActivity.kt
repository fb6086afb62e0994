/*
 * Hosts the main screen, where a bottom navigation bar drives a ViewPager2 of three fragments and
 * one shared title bar is relabelled and recoloured for the selected page. Bus events arriving in
 * receivedEvent can send the user to login, switch to the message page, rename the team shown in
 * the title, or start the permission and version checks. A version check starts from initData or
 * an event and passes a storage-permission request before calling vm.checkVersion. The view
 * model's updateInfo, observed in initVM, then hands an UpdateBean to Update, which builds and
 * starts a download-and-install manager. The "isFirst" preference is shared state: navigation
 * writes it after the first permission prompt, and initData reads it to decide whether to check
 * for updates.
 */
package cn.elravel.devbase.ui

import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.util.SparseArray
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.event.EventMessage
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.devbase.R
import cn.elravel.devbase.databinding.ActivityMainBinding
import cn.elravel.devbase.vm.MainVM
import cn.elravel.main_module.StaticCode
import cn.elravel.main_module.bean.UpdateBean
import cn.elravel.main_module.interfaces.OnPopuCommonClickListener
import cn.elravel.main_module.ui.activity.SettingActivity
import cn.elravel.main_module.ui.fragment.HomeFragment
import cn.elravel.main_module.ui.fragment.MeFragment
import cn.elravel.main_module.ui.fragment.MessageFragment
import cn.elravel.main_module.ui.popuwindow.CommonPopup
import com.azhon.appupdate.listener.OnButtonClickListener
import com.azhon.appupdate.listener.OnDownloadListenerAdapter
import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.util.PermissionHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements OnButtonClickListener so the activity can pass itself to the download manager builder
 * as its dialog button listener.
 */
class MainActivity : BaseActivity<MainVM, ActivityMainBinding>(), OnButtonClickListener {
    val mHandler = Handler()
    /**
     * Index of the shown page, one of the FPAdapterAdapter PAGE_ constants, starting at PAGE_HOME;
     * the title bar's right button reads it to choose its action.
     */
    var current = 0
    /**
     * Returning true opts this activity into the event bus, so receivedEvent gets called.
     */
    override fun getIsRegisterBus() = true
    override fun initClick() {
    }


    /**
     * Dispatches on msg.code; codes matching no branch are ignored.
     */
    override fun receivedEvent(msg: EventMessage) {
        when {
            msg.code == 401 -> {
                ActivityUtil.startActivity(mContext, LoginActivity::class.java)
                finish()
            }
            msg.code == StaticCode.CHECK_PERMISSION_AND_VERSION -> {
                checkPermissionAndVersion()
            }
            msg.code == StaticCode.MAIN_SWITCH -> {
                // Only the text "1" switches pages. Setting selectedItemId runs the navigation
                // listener below, so the pager and title bar update as for a tap.
                if (msg.msg == "1") {
                    vb.navView.selectedItemId =
                        vb.navView.menu.getItem(FPAdapterAdapter.PAGE_MESSAGE).itemId
                }
            }
            msg.code == 99999 -> {
                initPermission()
            }
            msg.code == StaticCode.UPDATE_TEAM_NAME -> {
                // Kept on the view model so that later switches to the home or me tab put this
                // name back into the left title text.
                vm.teamName = msg.msg
                vb.titleBar.leftTextView.text = msg.msg
            }
        }
    }

    //    ui
    val fragments = SparseArray<Fragment>()

    override fun initView() {
        // Keys must be 0, 1 and 2 with no gaps, because the adapter returns get(position) and
        // reports size() as its count.
        fragments.put(FPAdapterAdapter.PAGE_HOME, HomeFragment().apply {
            name = "aaaaa"
        })
        fragments.put(FPAdapterAdapter.PAGE_MESSAGE, MessageFragment())
        fragments.put(FPAdapterAdapter.PAGE_ME, MeFragment())
        vb.mainViewpager.adapter = FPAdapterAdapter(this, fragments)
        // Swiping is off, so pages change only through the navigation bar.
        vb.mainViewpager.isUserInputEnabled = false
        // A limit of 3 keeps all three pages alive once created.
        vb.mainViewpager.setOffscreenPageLimit(3)

        // A null tint list lets the menu icons show their own colors.
        vb.navView.itemIconTintList = null
        vb.navView.setOnNavigationItemSelectedListener(object :
            BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Until "isFirst" holds "isSecond" and while MANAGE_EXTERNAL_STORAGE is not
                // granted, a tap requests permissions, writes the flag and returns false, so the
                // tab does not change. Example: on first launch, tapping Message shows the prompt
                // and stays on home; the next tap switches.
                if (SpUtils.getString("isFirst") != "isSecond" && !XXPermissions.isGranted(
                        mContext,
                        Permission.MANAGE_EXTERNAL_STORAGE
                    )
                ) {
                    initPermission()
                    SpUtils.put("isFirst", "isSecond")
                    return false
                }
                // Each branch sets the pager page, current, the title texts and the right icon;
                // home and message use the light style from selectHome, me uses selectMe.
                when (item.itemId) {
                    R.id.navigation_home -> {
                        vb.mainViewpager.currentItem = FPAdapterAdapter.PAGE_HOME
                        current = FPAdapterAdapter.PAGE_HOME
                        vb.titleBar.leftTextView.text = vm.teamName
                        vb.titleBar.centerTextView.text = ""
                        vb.titleBar.rightCustomView.visibility = View.VISIBLE
                        vb.titleBar.rightCustomView
                            .findViewById<ImageView>(R.id.iv_back)
                            .setImageResource(R.mipmap.icon_msg_top)
                        selectHome()
                    }
                    R.id.navigation_dashboard -> {
                        current = FPAdapterAdapter.PAGE_MESSAGE
                        vb.mainViewpager.currentItem = FPAdapterAdapter.PAGE_MESSAGE
                        selectHome()
                        vb.titleBar.leftTextView.text = ""
                        vb.titleBar.centerTextView.text = "消息"
                        // The right button is hidden on the message page, so its click handler
                        // never sees PAGE_MESSAGE.
                        vb.titleBar.rightCustomView.visibility = View.GONE
                    }
                    R.id.navigation_notifications -> {
                        selectMe()
                        current = FPAdapterAdapter.PAGE_ME
                        vb.mainViewpager.currentItem = FPAdapterAdapter.PAGE_ME
                        vb.titleBar.leftTextView.text = vm.teamName
                        vb.titleBar.centerTextView.text = ""
                        vb.titleBar.rightCustomView.visibility = View.VISIBLE
                        vb.titleBar.rightCustomView
                            .findViewById<ImageView>(R.id.iv_back)
                            .setImageResource(R.mipmap.setting)
                    }
                }
                // Returning true lets the bar mark the item as selected.
                return true
            }
        })



        // The starting title bar state matches the home page, which the pager shows first.
        vb.titleBar.initTitleBar()
        vb.titleBar.centerTextView.text = ""
        vb.titleBar.leftTextView.text = "首页"
        vb.titleBar.rightCustomView.findViewById<ImageView>(R.id.iv_back)
            .setImageResource(R.mipmap.icon_msg_top)

        vb.titleBar.rightCustomView?.setOnClickListener {
            if (current == FPAdapterAdapter.PAGE_HOME) {
                // Goes through the navigation bar rather than the pager, so the permission gate
                // and the title updates run as for a tap.
                vb.navView.selectedItemId = vb.navView.menu.getItem(FPAdapterAdapter.PAGE_MESSAGE).itemId
            } else if (current == FPAdapterAdapter.PAGE_ME) {
                ActivityUtil.startActivity(mContext, SettingActivity::class.java)
            }
        }


        selectHome()

    }

    private fun selectHome() {
        vb.titleBar.leftTextView.setTextColor(resources.getColor(R.color.colorText))
        vb.titleBar.setBackgroundResource(R.color.white)
        // Tints whatever drawable the icon holds at call time, so the order relative to
        // setImageResource decides which image is tinted.
        vb.titleBar.rightCustomView.findViewById<ImageView>(R.id.iv_back).drawable.setTint(Color.BLACK)
    }

    private fun selectMe() {
        // White text and icon on the shape_bg background, used for the me page.
        vb.titleBar.leftTextView.setTextColor(resources.getColor(R.color.white))
        vb.titleBar.setBackgroundResource(R.drawable.shape_bg)
        vb.titleBar.rightCustomView.findViewById<ImageView>(R.id.iv_back).drawable.setTint(resources.getColor(R.color.white))
    }

    /**
     * Asks for camera and notification permissions; only a partial grant or a denial shows a
     * toast.
     */
    private fun initPermission() {
        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .permission(Permission.NOTIFICATION_SERVICE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (!all) {
                        ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // never means permanently denied, so the user is sent to the app's system
                    // permission settings for the denied entries.
                    if (never) {
                        ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(mContext, permissions)
                    } else {
                        ToastUtils.showShort("获取权限失败")
                    }
                }
            })

    }

    /**
     * 延迟3秒后，非首次启动时检查权限和版本
     */
    override fun initData() {
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed within the 3
        // seconds; it checks only once the navigation gate has written "isSecond".
        lifecycleScope.launch {
            delay(3000)
            LogUtils.e("去检查更新")
            LogUtils.e(SpUtils.getString("isFirst"))
            if (SpUtils.getString("isFirst") == "isSecond") {
                LogUtils.e("去检查更新")
                checkPermissionAndVersion()
            }

        }

    }

    private fun checkPermissionAndVersion() {
        LogUtils.e(Build.VERSION.SDK_INT.toString())

        // On grant the version check starts and its result arrives through updateInfo; on denial a
        // save-failed toast and the explanatory popup are shown.
        PermissionHelper.requestPermission(
            PermissionHelper.PERMISSION_STORAGE,
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    vm.checkVersion()
                }

                override fun onDenied() {
                    ToastUtil.toastShortMessage(this@MainActivity.getString(R.string.save_failed))

                    openPermissionPopu()
                }
            })
    }

    private fun openPermissionPopu() {
        // The popup explains that storage access is needed for app updates; confirm requests
        // MANAGE_EXTERNAL_STORAGE and cancel does nothing.
        CommonPopup(
            mContext,
            "请求读写内存卡权限提示",
            "我们需要获取此权限用来进行app更新服务，如不授权可能使您小禾医生端部分功能无法体验！请问是否打开授权？"
        ).setOnPopuCommonClickListener(object : OnPopuCommonClickListener {
            override fun onConfirmClickListener() {
                XXPermissions.with(this@MainActivity)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .unchecked()
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // Only a full grant goes on to the version check.
                            if (all) {
                                vm.checkVersion()
                            } else {
                                ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予")
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            if (never) {
                                ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(mContext, permissions)
                            } else {
                                ToastUtils.showShort("获取权限失败")
                            }
                        }

                    })
            }

            override fun onCancelClickListener() {
            }
        }).setPopupGravity(Gravity.CENTER).showPopupWindow()
    }

    //    UPDATE
    private val listenerAdapter: OnDownloadListenerAdapter = object : OnDownloadListenerAdapter() {
        override fun downloading(max: Int, progress: Int) {
            // Logs progress as a whole percentage: 512 of 2048 gives 0.25 × 100 = 25.
            LogUtils.i("进度" + ((progress / max.toDouble()) * 100.0).toInt())
        }
    }

    private fun checkUpdate() {
        lifecycleScope.launch {
            // Waits 3 seconds like initData, but calls the version check without the permission
            // request or the flag test.
            delay(3000)
            vm.checkVersion()
        }


    }

    private fun Update(updateBean: UpdateBean) {
        try {
            // A case-insensitive "http" prefix, which also covers "https", keeps the URL as it is;
            // otherwise it is appended to RetrofitClient.BASE_URL, so "/apk/app.apk" becomes
            // BASE_URL + "/apk/app.apk".
            val apkUrl: String =
                if (updateBean.appUrl.startsWith("http", true)) {
                    updateBean.appUrl
                } else {
                    RetrofitClient.BASE_URL + updateBean.appUrl
                }
            val manager = DownloadManager.Builder(this).run {
                apkUrl(apkUrl)
                apkName("appupdate.apk")
                smallIcon(R.mipmap.ic_launcher_round)
                apkVersionCode(updateBean.versionNo)
                apkVersionName(updateBean.versionName.toString())
                apkSize("21.9")
                apkDescription(updateBean.remark.toString())
                enableLog(true)
                jumpInstallPage(true)
                dialogButtonTextColor(Color.WHITE)
                showNotification(true)
                showBgdToast(true)
                // Only forceUpdate equal to "1" forces the upgrade; any other value, null
                // included, leaves it optional.
                forcedUpgrade(updateBean.forceUpdate == "1")
                onDownloadListener(listenerAdapter)
                onButtonClickListener(this@MainActivity)
                build()
            }
            manager?.download()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Button clicks from the update dialog are ignored.
     */
    override fun onButtonClick(id: Int) {
    }


    override fun initVM() {
        // Null values are skipped; each non-null emission starts a new download flow through
        // Update.
        vm.updateInfo.observe(this, Observer {
            LogUtils.e("update--observe")
            if (null != it) {
                Update(it)
            }
        })
    }

    /**
     * Serves pages from the SparseArray by position, so the PAGE_ constants are both map keys and
     * pager indexes.
     */
    class FPAdapterAdapter(
        fragmentActivity: FragmentActivity,
        list: SparseArray<Fragment>
    ) : FragmentStateAdapter(fragmentActivity) {

        companion object {
            const val PAGE_HOME = 0
            const val PAGE_MESSAGE = 1
            const val PAGE_ME = 2
            const val PAGE_OTHERS = 3
        }

        private var mFragments = SparseArray<Fragment>()

        init {
            // Holds the same SparseArray instance the activity filled, not a copy.
            mFragments = list
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the stored instance for the position, so the pager gets the same fragment
            // object each time it asks for that page.
            return mFragments.get(position)
        }

        override fun getItemCount(): Int {
            return mFragments.size()
        }
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private var exitTime: Long = 0

    override fun onBackPressed() {
        exit()
    }

    fun exit() {
        // A press more than 2000 ms after the recorded time only shows the hint and records the
        // new time; a press within 2000 ms finishes and ends the process. Example: presses at t
        // and t+1500 exit, but presses at t and t+2500 show the hint again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再次按下退出程序")
            exitTime = System.currentTimeMillis()
            return
        }

        finish()
        System.exit(0)
    }

}
