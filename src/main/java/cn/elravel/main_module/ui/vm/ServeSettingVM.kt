/*
 * Reads service settings into settingInfo and submits changed settings, with the reply posted to
 * commitInfo. Both calls go through BaseViewModel.launch with the same two true flags. The sid and
 * id fields are held for callers and take no part in either request.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.ServeSettingBean
import cn.elravel.main_module.net.MemberApi

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ServeSettingVM : BaseViewModel() {
    var settingInfo = MutableLiveData<ServeSettingBean>()
    var commitInfo = MutableLiveData<String>()
    var sid = ""
    var id = ""
    fun getServeSetting() {
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getServeSetting()
        }, settingInfo, true, true)
    }

    fun commitSetting(info: JsonObject) {
        // The caller's JSON object is serialized unchanged into a UTF-8 JSON request body, so
        // every field the server needs must already be in info.
        val requestBody =
            info.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).commitServeSetting(requestBody)
        }, commitInfo, true, true)
    }

}
