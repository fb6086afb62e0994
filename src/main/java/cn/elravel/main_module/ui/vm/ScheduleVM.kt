/*
 * Requests the schedule from MemberApi.getScheduleInfo and posts it to doctorScheduleInfo. The map
 * and dateList fields are containers that only callers fill.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.ScheduleMyBean
import cn.elravel.main_module.bean.ShiftItem
import cn.elravel.main_module.net.MemberApi

class ScheduleVM : BaseViewModel() {
    /**
     * Keys map to their shift items; nothing in this class writes to it.
     */
    var map = HashMap<String, List<ShiftItem>>()
    var dateList = ArrayList<String>()
    fun getSchedule() {
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getScheduleInfo()
        }, doctorScheduleInfo, true, true)

    }

    var doctorScheduleInfo = MutableLiveData<List<ScheduleMyBean>>()


}
