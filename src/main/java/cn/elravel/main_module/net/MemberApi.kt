/*
 * Declares the HTTP endpoints as a Retrofit interface, so Retrofit builds the implementation and
 * no state lives here. Each method maps to a relative path and takes its inputs in one of five
 * ways: query parameters, path segments, form fields, multipart parts, or a caller-built request
 * body. Each response is converted into a BaseResult that wraps the bean or value the screens
 * need. Most paged lists take a pageNum and default pageSize to 10 on the Kotlin side. Apart from
 * upload, every method is a suspend function and must be called from a coroutine.
 */
package cn.elravel.main_module.net

import cn.elravel.base_module.data.UpLoadBean
import cn.elravel.base_module.http.BaseResult
import cn.elravel.main_module.bean.AbsenceBean
import cn.elravel.main_module.bean.AgreementBean
import cn.elravel.main_module.bean.ChatInfoBean
import cn.elravel.main_module.bean.ChatMemberBean
import cn.elravel.main_module.bean.ChatRecordBean
import cn.elravel.main_module.bean.DiagnoseBean
import cn.elravel.main_module.bean.DoctorBean
import cn.elravel.main_module.bean.FenceBean
import cn.elravel.main_module.bean.HomeWorkBean
import cn.elravel.main_module.bean.IMInfo
import cn.elravel.main_module.bean.IntegrationBean
import cn.elravel.main_module.bean.MessageBean
import cn.elravel.main_module.bean.NoticeBean
import cn.elravel.main_module.bean.ScheduleBean
import cn.elravel.main_module.bean.ScheduleMyBean
import cn.elravel.main_module.bean.ServeSettingBean
import cn.elravel.main_module.bean.StatisticBean
import cn.elravel.main_module.bean.StudentBean
import cn.elravel.main_module.bean.UpdateBean
import cn.elravel.main_module.bean.UserBean

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface MemberApi {

    /**
     * 上传文件
     */
    @Multipart
    @POST("file/appFileUpload")
    fun upload(
        @Part("api_key") api_key: RequestBody,
        @Part("api_secret") api_secret: RequestBody,
        @Part("business") business: RequestBody,
        @Part part: MultipartBody.Part,
    ): BaseResult<UpLoadBean>

    /**
     * 获取用户信息
     */
    @GET("system/app/sysUser/parents/getParentsUserInfo")
    suspend fun getUserInfo(
    ): BaseResult<UserBean>

    /**
     * 获取最新公告
     */
    @GET("school/app/bulletin/parents/checkTheLatestBulletinList")
    suspend fun getNotice(
    ): BaseResult<List<NoticeBean>>

    /**
     * 消息列表
     */
    @GET("api/inquiry/inquiryOrderMassesList")
    suspend fun getMessage(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResult<List<MessageBean>>

    /**
     * 系统消息列表
     */
    @GET("api/doctor/message/systemMessageList")
    suspend fun getSystemMessage(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResult<List<MessageBean>>

    /**
     * 标记消息已读
     */
    @PUT("school/app/message/parents/parentsEdit")
    suspend fun readMessage(@Query("messageId") id: String,
    ): BaseResult<String>

    /**
     * 获取验证码
     */
    @GET("api/doctor/login/sms/{phone}")
    suspend fun getLoginCode(@Path("phone") phone: String,
    ): BaseResult<String>

    /**
     * The body is passed through unchanged, so the caller sets its content type and field names; a
     * mismatch reaches the server as-is. getLoginCode, by contrast, places the phone number in the
     * URL path rather than a body. The reply is only typed as a string inside BaseResult, and how
     * it is used afterwards is left to the caller. receiveDiagnose, continueDiagnose,
     * commitServeSetting and putDoctorInfo likewise take a prebuilt RequestBody, so their payload
     * shape is also defined wherever the body is constructed.
     */
    @POST("api/doctor/login")
    suspend fun login(
        @Body requestBody: RequestBody,
    ): BaseResult<String>


    // 根据团队id获取随访设置
    @GET("api/doctor/serviceSet/byTeamId")
    suspend fun getServeSetting(
    ): BaseResult<ServeSettingBean>

    // 发布随访设置
    @PUT("api/doctor/serviceSet")
    suspend fun commitServeSetting(
        @Body requestBody: RequestBody,
    ): BaseResult<String>

    // 根据成员id获取家庭作业
    @GET("school/app/bulletin/parents/getBulletinHomeWorkByStudentId")
    suspend fun getHomeworkList(
        @Query("studentId") studentId: String,
        @Query("workDate") workDate: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
        @Query("bulletinSort") bulletinSort: String = "4",
    ): BaseResult<List<HomeWorkBean>>

    // 获取服务协议内容
    @GET("api/patient/Agreement/getPatientAgreement/{type}")
    suspend fun getAgreement(
        @Path("type") type: String,
    ): BaseResult<AgreementBean>

    // 退出登录
    @POST("api/doctor/logout")
    suspend fun logout(
    ): BaseResult<String>

    // 注销用户
    @GET("system/app/sysUser/parents/clearUser")
    suspend fun unregister(
    ): BaseResult<String>

    // 获取粉丝总数
    @GET("api/fans/total")
    suspend fun getFenceNum(
    ): BaseResult<Int>

    // 获取粉丝列表
    @GET("api/fans/newList")
    suspend fun getFenceBeanList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
    ): BaseResult<List<FenceBean>>

    // 获取版本信息
    @GET("api/doctor/version/download")
    suspend fun getVersion(
    ): BaseResult<UpdateBean>

    // 按状态获取问诊列表
    @GET("api/inquiry/all")
    suspend fun getDiagnoseBeanList(
        @Query("status") status: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
    ): BaseResult<List<DiagnoseBean>>

    // 待抢单列表
    @GET("api/inquiry/list")
    suspend fun getDiagnoseList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
    ): BaseResult<List<DiagnoseBean>>

    // 获取会话详情
    @GET("api/im/inquiry/info")
    suspend fun getChatInfo(
        @Query("inquiryOrderId") inquiryOrderId: String,
    ): BaseResult<ChatInfoBean>

    // 获取会话列表
    @GET("api/patient/inquiryOrderRecord/selectChattingRecords")
    suspend fun getChatRecordBeanList(
        @Query("inquiryOrderId") inquiryOrderId: String,
    ): BaseResult<List<ChatRecordBean>>

    // 查询IM的信息
    @GET("api/im/sign")
    suspend fun getIMInfo(
    ): BaseResult<IMInfo>

    // 获取成员列表
    @GET("school/app/bulletin/parents/getStudentListByUserId")
    suspend fun getMemberList(
    ): BaseResult<List<StudentBean>>
    // 查询缺勤信息
    @GET("school/app/holiday/parents/ByHolidayList")
    suspend fun getAbsenceList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
    ): BaseResult<List<AbsenceBean>>

    // 抢诊
    @POST("api/inquiry/receive")
    suspend fun receiveDiagnose(
        @Body requestBody: RequestBody,
    ): BaseResult<ChatMemberBean>

    // 复诊
    @POST("api/inquiry/continue")
    suspend fun continueDiagnose(
        @Body requestBody: RequestBody,
    ): BaseResult<ChatMemberBean>

    // 是否开通会员
    @GET("system/app/sysUser/parents/getUserPayStatus")
    suspend fun checkIsPay(
    ): BaseResult<Boolean>

    // 获取个人信息
    @GET("api/doctor/getAuthentication")
    suspend fun getDoctorInfoAll(
    ): BaseResult<DoctorBean>
    // 获取我的首页信息
    @GET("api/doctor/getIndex")
    suspend fun getDoctorInfo(
    ): BaseResult<DoctorBean>
    // 更新个人信息
    @PUT("api/doctor")
    suspend fun putDoctorInfo(
        @Body requestBody: RequestBody,
    ): BaseResult<String>

    // 修改接诊状态
    @GET("api/doctor/updateStatus")
    suspend fun updateStatus(
        @Query("status") status: String,
    ): BaseResult<String>
    // 修改密码
    @FormUrlEncoded
    @PUT("system/user/profile/app/parents/updatePwd")
    suspend fun updatePwdy(
        @Field("oldPassword") oldPwd: String,
        @Field("newPassword") newPassword: String,
    ): BaseResult<String>

    // 获取统计
    @GET("api/inquiry/getDiagnosisData")
    suspend fun getDoctorStatistics(
    ): BaseResult<StatisticBean>

    // 获取排班
    @POST("api/doctor/doctorTodayShift")
    suspend fun getDoctorSchedule(
    ): BaseResult<List<ScheduleBean>>

    // 获取科室排班表
    @POST("api/doctor/doctorShiftAll")
    suspend fun getScheduleInfo(
    ): BaseResult<List<ScheduleMyBean>>
    // 获取诊室积分
    @POST("api/integral/myIntegral")
    suspend fun getIntegrationInfo(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
    ): BaseResult<IntegrationBean>

}
