/*
 * Loads a doctor's statistics and profile through MemberApi, each into its own MutableLiveData via
 * BaseViewModel's launch. Neither request takes input or depends on the other, so they can run in
 * either order.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.DoctorBean
import cn.elravel.main_module.bean.NavBean
import cn.elravel.main_module.bean.StatisticBean
import cn.elravel.main_module.net.MemberApi
import java.util.ArrayList

class MeFragmentVM : BaseViewModel() {
    /**
     * isLeader, navList and status are plain fields, not LiveData, so changing them notifies no
     * observer.
     */
    var isLeader: Boolean = false
    var statistics = MutableLiveData<StatisticBean>()
    var navList = ArrayList<NavBean>()
    var status: String = "0"
    var doctorInfo = MutableLiveData<DoctorBean>()

    fun getDoctorStatistics() {
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getDoctorStatistics()
        }, statistics, true, true)
    }

    fun getDoctorInfo() {
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getDoctorInfo()
        }, doctorInfo, true, true)
    }

}
