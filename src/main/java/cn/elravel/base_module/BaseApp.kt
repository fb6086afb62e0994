/*
 * Application base that installs multidex and initializes MMKV storage in attachBaseContext,
 * before onCreate runs. In onCreate it instantiates each class named in MODULESLIST by reflection.
 * If the instance implements IComponentApplication, it calls initApp with this application so that
 * module can run its own setup.
 */
package cn.elravel.base_module

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import cn.elravel.base_module.interfaces.IComponentApplication
import com.tencent.mmkv.MMKV

open class BaseApp : Application() {

    private val MODULESLIST = arrayOf("cn.elravel.main_module.Main_App")

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
        MMKV.initialize(this)
    }

    override fun onCreate() {
        super.onCreate()
        moduleApplicationInit(this)
    }

    open fun initIM(imsdkAppId: Int) {}

    open fun initSdk() {}

    private fun moduleApplicationInit(baseApplication: BaseApp?) {
        for (applicationName in MODULESLIST) {
            try {
                val clazz = Class.forName(applicationName)
                // Uses the class's public no-arg constructor. A missing class, an inaccessible
                // constructor or a failed instantiation is printed and skipped, and the loop moves
                // on to the next name.
                val iComponentApplication = clazz.newInstance()

                if (iComponentApplication is IComponentApplication) {
                    // 执行每个module的Application的初始化方法
                    iComponentApplication.initApp(baseApplication)
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }

    }
}
