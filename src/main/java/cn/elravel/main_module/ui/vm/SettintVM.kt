/*
 * Each request method builds a MemberApi proxy from the shared RetrofitClient and passes the call
 * block to BaseViewModel.launch. It also passes the MutableLiveData field meant to receive that
 * call's result, a positional true and isShowError = true. Observers watch updateInfo,
 * logoutResult and doctorInfo.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.DoctorBean
import cn.elravel.main_module.bean.NavBean
import cn.elravel.main_module.bean.UpdateBean
import cn.elravel.main_module.net.MemberApi

class SettintVM : BaseViewModel() {
    /**
     * Plain list rather than LiveData, so changes to it are not pushed to observers.
     */
    var navList: ArrayList<NavBean> = arrayListOf()

    var updateInfo = MutableLiveData<UpdateBean>()

    var logoutResult = MutableLiveData<String>()

    var doctorInfo = MutableLiveData<DoctorBean>()

    fun logout() {
        launch(
            {
                RetrofitClient.getInstance().getRetrofit().create(MemberApi::class.java).logout()
            },
            logoutResult,
            true,
            isShowError = true
        )
    }

    fun checkVersion() {
        launch(
            {
                RetrofitClient.getInstance().getRetrofit().create(MemberApi::class.java).getVersion()
            },
            updateInfo,
            true,
            isShowError = true
        )
    }

    fun getDoctorInfo() {
        launch(
            {
                RetrofitClient.getInstance().getRetrofit().create(MemberApi::class.java).getDoctorInfo()
            },
            doctorInfo,
            true,
            isShowError = true
        )
    }
}
