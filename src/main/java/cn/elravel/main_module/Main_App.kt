/*
 * Hooks the main module into app startup: initApp logs, keeps this object for static lookup, and
 * sets the video player's cache manager to the proxy type.
 */
package cn.elravel.main_module

import cn.elravel.base_module.BaseApp
import cn.elravel.base_module.interfaces.IComponentApplication

import com.blankj.utilcode.util.LogUtils
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager

class Main_App: BaseApp(), IComponentApplication {
    companion object  {
        private var instance: Main_App? = null
        /**
         * Call only after initApp has run; before that the field is null and !! throws.
         */
        fun instance(): Main_App {
            return instance!!
        }
    }


    override fun initApp(baseApp: BaseApp) {
        LogUtils.d("mainApp 初始话成功")
        instance = this
        CacheFactory.setCacheManager(ProxyCacheManager::class.java)
    }


}
