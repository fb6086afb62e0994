/*
 * Keeps the state of a three-page doctor certification form and its two requests. getDoctorInfo
 * targets doctorInfo with the stored profile. commitDoctor sends a JsonObject built by the caller
 * as a UTF-8 JSON body, and commitResult is its target. The id and URL strings for each upload are
 * only held here between pages; nothing in this class sends them itself.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.DoctorBean
import cn.elravel.main_module.bean.TempBean
import cn.elravel.main_module.net.MemberApi

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 医生认证：三页表单，头像、身份证正反面和证书图片的上传结果
 */
class DoctorCertificationVM : BaseViewModel() {
    //当前页 1..3
    var currentPage = 1
    //头像
    var headId = ""
    var headUrl = ""
    //身份证正面
    var carzId = ""
    var carzUrl = ""
    //身份证反面
    var carfId = ""
    var carfUrl = ""
    //执业证、资格证、职称证
    var imageList = ArrayList<TempBean>()
    var doctorInfo = MutableLiveData<DoctorBean>()
    var commitResult = MutableLiveData<String>()

    fun getDoctorInfo() {
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getDoctorInfoAll()
        }, doctorInfo, true, true)
    }

    fun commitDoctor(jsonObject: JsonObject) {
        // The JsonObject is turned into a string once, here, so later changes to it are not sent.
        val requestBody: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).putDoctorInfo(requestBody)
        }, commitResult, true, true)
    }
}
