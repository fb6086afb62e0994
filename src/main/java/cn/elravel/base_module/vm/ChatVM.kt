/*
 * Ends a chat by posting a JSON body holding the inquiry order id through the shared Retrofit
 * client, while launch from the base view model delivers the outcome to chatStatus.
 */
package cn.elravel.base_module.vm

import androidx.lifecycle.MutableLiveData
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ChatVM : BaseViewModel() {
    //学生系统请求id
    var studentId: String = ""

    var chatStatus = MutableLiveData<String>()

    /**
     * 结束问答
     */
    fun finishChat(inquiryOrderId: String) {
        val requestBody: RequestBody = JsonObject().run {
            addProperty("inquiryOrderId", inquiryOrderId)
            // toString() here is the JsonObject's, giving its JSON text as the request body.
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), toString())
        }
        launch({
            RetrofitClient.instance.create().finishChat(requestBody)
        }, this.chatStatus, true, true)
    }


}
