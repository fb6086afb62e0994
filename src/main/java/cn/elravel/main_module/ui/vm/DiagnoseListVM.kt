/*
 * Holds the consultation list and the result of continuing a consultation. getList sends the
 * current status filter with the requested page. continueDiagnose posts a JSON body. Each method
 * hands its MemberApi call to the base class's launch, together with the LiveData it targets.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.ChatMemberBean
import cn.elravel.main_module.bean.DiagnoseBean
import cn.elravel.main_module.net.MemberApi

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 我的问诊：按状态分页，空状态为全部
 */
class DiagnoseListVM : BaseViewModel() {
    /**
     * Read at each getList call, so a change applies from the next page requested.
     */
    var status = ""
    var diagnoseList = MutableLiveData<List<DiagnoseBean>>()
    var chatMemberBean = MutableLiveData<ChatMemberBean>()

    fun getList(page: Int) {
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getDiagnoseBeanList(status, page)
        }, diagnoseList, true, true)
    }

    fun continueDiagnose(id: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("inquiryOrderId", id)
        // For id "A1" the body is {"inquiryOrderId":"A1"}, sent with a UTF-8 JSON media type.
        val requestBody: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).continueDiagnose(requestBody)
        }, chatMemberBean, true, true)
    }
}
