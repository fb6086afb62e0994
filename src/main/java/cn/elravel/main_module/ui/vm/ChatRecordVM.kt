/*
 * Works on one inquiry keyed by id. getChatRecordList requests its chat records into
 * chatRecordBeanList. continueDiagnose posts {"inquiryOrderId": id} as JSON, with chatMemberBean
 * as its target. Both read id when called, so it must be set first, and launch runs each with
 * loading and error display on.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.ChatMemberBean
import cn.elravel.main_module.bean.ChatRecordBean
import cn.elravel.main_module.net.MemberApi
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ChatRecordVM :BaseViewModel(){
    /**
     * Shared key for both requests; an empty value is sent as is, with no check here.
     */
    var id = ""
    var myHeadUrl = ""
    var memberId = ""
    var myId = ""
    var memberUrl = ""
    var chatRecordBeanList = MutableLiveData<List<ChatRecordBean>>()
    var chatMemberBean = MutableLiveData<ChatMemberBean>()


    fun getChatRecordList(){
        launch({RetrofitClient.getInstance().retrofit.create(MemberApi::class.java).getChatRecordBeanList(id)},chatRecordBeanList,isShowLoading = true,isShowError = true)
    }

    fun continueDiagnose(){
        val jsonObject = JsonObject().apply {
            addProperty("inquiryOrderId",id)
        }
        // Same JSON body and media type as ChatPreVM.receiveDiagnose; only the endpoint differs.
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(),jsonObject.toString())
        launch({RetrofitClient.getInstance().retrofit.create(MemberApi::class.java).continueDiagnose(requestBody)},chatMemberBean,isShowLoading = true,isShowError = true)
    }
}
