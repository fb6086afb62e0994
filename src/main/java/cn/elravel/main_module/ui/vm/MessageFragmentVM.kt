/*
 * Loads one page of messages into messageList and sends continue-diagnosis requests whose replies
 * go to chatMemberBean. getMessageList reads the current field to pick between two MemberApi
 * endpoints, so callers set current before calling it. Both endpoints write to the same
 * messageList.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.ChatMemberBean
import cn.elravel.main_module.bean.MessageBean
import cn.elravel.main_module.net.MemberApi

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class MessageFragmentVM : BaseViewModel() {

    var messageList = MutableLiveData<List<MessageBean>>()
    var messageResult = MutableLiveData<String>()
    fun getMessageList(page: Int) {
        // A current of 1 selects getMessage, and any other value selects getSystemMessage. Both
        // ask for the given page with a page size of 10.
        if (current == 1) {
            launch({
                RetrofitClient.instance.retrofit
                    .create(MemberApi::class.java)
                    .getMessage(page, 10)
            }, messageList, false, false)
        } else {
            launch({
                RetrofitClient.instance.retrofit
                    .create(MemberApi::class.java)
                    .getSystemMessage(page, 10)
            }, messageList, false, false)
        }
    }

    var chatMemberBean =   MutableLiveData<ChatMemberBean>()

    fun continueDiagnose(id : String){
        val jsonObject = JsonObject()
        // The order id is sent as a one-field JSON body, for example {"inquiryOrderId":"42"}.
        jsonObject.addProperty("inquiryOrderId",id)
        val requestBody =
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        launch({
            RetrofitClient.instance.retrofit
                .create(MemberApi::class.java)
                .continueDiagnose(requestBody)
        }, chatMemberBean, true, true)
    }

    /**
     * Read on every getMessageList call to choose the endpoint; starts at 1.
     */
    var current = 1
}
