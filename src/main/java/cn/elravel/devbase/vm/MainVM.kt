/*
 * Holds the main screen's state. checkVersion requests update information from MemberApi through
 * BaseViewModel's launch and posts the result to updateInfo. The bannerList LiveData and the
 * teamName string, which starts empty, are kept here for the screen and its callers.
 */
package cn.elravel.devbase.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.data.ListProjectBean
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.UpdateBean
import cn.elravel.main_module.net.MemberApi

class MainVM : BaseViewModel() {
    var updateInfo = MutableLiveData<UpdateBean>() // 检查版本升级
    var bannerList = MutableLiveData<ListProjectBean>()

    var teamName = ""

    /**
     * 检查版本升级接口
     * */
    fun checkVersion() {
        launch(
            { RetrofitClient.instance.retrofit.create(MemberApi::class.java).getVersion() },
            updateInfo,
            true,
            true
        )
    }
fun getBannerTest(){
}


}
