/*
 * Declares suspend endpoints that RetrofitClient.create() turns into calls, each returning its
 * reply wrapped in BaseResult. Both upload calls send one multipart file part plus a text part
 * named tag.
 */
package cn.elravel.base_module.http

import cn.elravel.base_module.data.ListProjectBean
import cn.elravel.base_module.data.UpLoadBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * RetrofitClient.create() 的公共接口：上传、结束问诊、文章列表
 */
interface BaseApi {

    /**
     * 上传一个文件，tag 原样带回，用来区分上传的位置
     */
    @Multipart
    @POST("file/upload")
    suspend fun uploadSingle(@Part file: MultipartBody.Part, @Part("tag") tag: RequestBody): BaseResult<UpLoadBean>

    /**
     * Same multipart shape as uploadSingle, but posted to the file/uploadFace path.
     */
    @Multipart
    @POST("file/uploadFace")
    suspend fun uploadSingleFace(@Part file: MultipartBody.Part, @Part("tag") tag: RequestBody): BaseResult<UpLoadBean>

    // 结束问诊
    @POST("api/inquiry/finish")
    suspend fun finishChat(@Body requestBody: RequestBody): BaseResult<String>

    // 文章列表
    @GET("article/list")
    suspend fun getListProject(@Query("pageNum") pageNum: Int): BaseResult<ListProjectBean>
}
