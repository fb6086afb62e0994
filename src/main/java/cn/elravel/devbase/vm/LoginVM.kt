/*
 * Drives the login screen's network requests. Each method creates a MemberApi from the shared
 * RetrofitClient and hands that call to BaseViewModel's launch, together with the LiveData that
 * receives the result. Observers of loginResult, codeResult, agreementResult and privacyResult
 * then get each outcome separately. No method relies on another having run first.
 */
package cn.elravel.devbase.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.AgreementBean
import cn.elravel.main_module.net.MemberApi

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class LoginVM : BaseViewModel() {
    var loginResult = MutableLiveData<String>()
    var codeResult = MutableLiveData<String>()
    var agreementResult = MutableLiveData<AgreementBean>()
    var privacyResult = MutableLiveData<AgreementBean>()

    var isDone = true
    fun Login(userName: String, smsCode: String) {
        var json = JsonObject()
        //医生账号登录
        json.addProperty("username", "doctor#$userName")
        // The username is prefixed with "doctor#", so callers pass only the bare account name.
        json.addProperty("smsCode", smsCode)
        // Serializes the JSON into a UTF-8 request body; for userName "alice" and smsCode "1234"
        // the payload carries username "doctor#alice" and smsCode "1234".
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toString())
        launch(
            {
                RetrofitClient.instance.retrofit.create(MemberApi::class.java).login(
                    body
                )
            },
            loginResult,
            true,
            true
        )
    }

    fun getCode(phone: String) {
        launch(
            { RetrofitClient.instance.retrofit.create(MemberApi::class.java).getLoginCode(phone) },
            codeResult,
            true,
            true
        )
    }

    /**
     * 获取用户协议
     * 6：用户协议，7：隐私政策
     * */
    fun getAgreement() {
        launch(
            { RetrofitClient.instance.retrofit.create(MemberApi::class.java).getAgreement("6") },
            agreementResult,
            true,
            true
        )
    }

    /**
     * Calls the same endpoint as getAgreement but passes type "7", and delivers its result to
     * privacyResult so the two documents can be observed independently.
     */
    fun getPrivacy(){
        launch(
            { RetrofitClient.instance.retrofit.create(MemberApi::class.java).getAgreement("7") },
            privacyResult,
            true,
            true
        )
    }

}
