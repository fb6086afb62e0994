/*
 * Application class that stores itself as the global instance in onCreate. initSdk sets the IM app
 * id, starts Bugly crash reporting and then marks isInitSdk true.
 */
package cn.elravel.devbase

import cn.elravel.base_module.BaseApp
import com.blankj.utilcode.util.LogUtils
import com.tencent.bugly.crashreport.CrashReport
import kotlin.properties.Delegates

class App : BaseApp() {
    private var sdkAppId: Int = 0

    companion object {
        /**
         * Delegates.notNull makes reading this before onCreate assigns it throw
         * IllegalStateException.
         */
        private var instance: App by Delegates.notNull()
        fun instance() = instance
    }


    var isInitSdk = false
    override fun onCreate() {
        super.onCreate()
        instance = this
    }


    override fun initIM(imsdkAppId: Int) {
        // A zero id falls back to the built-in default id.
        this.sdkAppId = if (imsdkAppId != 0) {
            imsdkAppId
        } else {
            1400000000
        }
    }


    override fun initSdk() {
        LogUtils.i("初始化Sdk")
        initIM(0)
        CrashReport.initCrashReport(
            applicationContext, "YOUR_BUGLY_APP_ID", false
        )
        isInitSdk = true
    }

    fun getIsInitSdk(): Boolean = isInitSdk

}
