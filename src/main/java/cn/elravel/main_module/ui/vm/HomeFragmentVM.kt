/*
 * Fetches member data through MemberApi and exposes each result as a LiveData field for observers.
 * Every public method builds a fresh MemberApi from the shared RetrofitClient instance. It then
 * passes the call, the LiveData that receives its result and two true flags to the inherited
 * launch. The calls share no state with each other, so they can run in any order.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.ChatMemberBean
import cn.elravel.main_module.bean.DiagnoseBean
import cn.elravel.main_module.bean.DoctorBean
import cn.elravel.main_module.bean.IMInfo
import cn.elravel.main_module.bean.ScheduleBean
import cn.elravel.main_module.net.MemberApi

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class HomeFragmentVM : BaseViewModel() {
    var userId = ""
    var diagnoseList = MutableLiveData<List<DiagnoseBean>>()
    var updateStatus = MutableLiveData<String>()
    var scheduleInfo = MutableLiveData<List<ScheduleBean>>()
    var doctorInfo = MutableLiveData<DoctorBean>()
    var imInfo =  MutableLiveData<IMInfo>()
    var chatMemberBean = MutableLiveData<ChatMemberBean>()

    /**
     * Holds one fixed banner image address.
     */
    var imageUrls: List<String> = listOf(
        "http://banner-host.example:81/public/statics/banner/banner1.png"
    )
    fun getDiagnoseList(page: Int) {
        launch(
            { RetrofitClient.instance.retrofit.create(MemberApi::class.java).getDiagnoseList(page) },
            diagnoseList, true, true
        )
    }

    fun updateStatus(isOnline:Boolean){
        // The server receives the status as the string "1" for online and "0" otherwise.
        val onlineStatus = if (isOnline) "1" else "0"
        // Here updateStatus names the LiveData property, which shares its name with this method.
        launch({RetrofitClient.instance.retrofit.create(MemberApi::class.java).updateStatus(onlineStatus)},
            updateStatus,true,true)
    }

    fun getDoctorSchedule(){
        launch({RetrofitClient.instance.retrofit.create(MemberApi::class.java).getDoctorSchedule()},
            scheduleInfo,true,true)
    }
    fun getDoctorInfo(){
        launch({RetrofitClient.instance.retrofit.create(MemberApi::class.java).getDoctorInfo()},
            doctorInfo,true,true
        )
    }

    fun getIMInfo(){
        launch({RetrofitClient.instance.retrofit.create(MemberApi::class.java).getIMInfo()},
            imInfo,true,true
        )
    }

    fun continueDiagnose(id:String){
        // Unlike the other calls, this one sends a JSON body, for example {"inquiryOrderId":"42"}
        // for id "42", encoded as UTF-8.
        val jsonObject = JsonObject()
        jsonObject.addProperty("inquiryOrderId",id)
        val requestBody : RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        launch({RetrofitClient.instance.retrofit.create(MemberApi::class.java).continueDiagnose(requestBody)},
            chatMemberBean,true,true)
    }


}
