/*
 * Runs two independent requests for one inquiry keyed by id. getChatPreInfo sends the chat-info
 * request with chatInfo as its target. receiveDiagnose posts a JSON body carrying the same id,
 * with chatMemberBean as its target. Both go through BaseViewModel.launch with loading and error
 * display turned on.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.ChatInfoBean
import cn.elravel.main_module.bean.ChatMemberBean
import cn.elravel.main_module.net.MemberApi
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ChatPreVM :BaseViewModel(){
    /**
     * Set id before calling either request; both send it unchecked, one to getChatInfo and
     * the other as inquiryOrderId.
     */
    var id = ""
    var time = ""
    /**
     * Target for getChatPreInfo's result; chatMemberBean below is the target for receiveDiagnose.
     */
    var chatInfo = MutableLiveData<ChatInfoBean>()
    var chatMemberBean = MutableLiveData<ChatMemberBean>()


    fun getChatPreInfo(){
        launch({RetrofitClient.getInstance().retrofit.create(MemberApi::class.java).getChatInfo(id)},chatInfo,isShowLoading = true,isShowError = true)
    }

    fun receiveDiagnose(){
        // With id "42" this builds {"inquiryOrderId":"42"}; Gson writes the value as a JSON string
        // even when it looks numeric.
        val jsonObject = JsonObject().apply {
            addProperty("inquiryOrderId",id)
        }
        // This media type string parses, so toMediaTypeOrNull returns a non-null application/json
        // type with UTF-8 charset.
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(),jsonObject.toString())
        launch({RetrofitClient.getInstance().retrofit.create(MemberApi::class.java).receiveDiagnose(requestBody)},chatMemberBean,isShowLoading = true,isShowError = true)
    }
}
