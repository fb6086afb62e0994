/*
 * A shared ViewModel base that runs network calls on viewModelScope and publishes loading state
 * and errors through two LiveData fields. The first launch overload switches to Dispatchers.IO,
 * checks the result code, writes data into a caller-supplied LiveData and, on code 401, clears the
 * token and restarts at a login action. The upload methods wrap a file and an id into multipart
 * parts and send them through that launch into uploadInfo. The path-based uploadBgImg first
 * compresses with Luban and hands the output to uploadforFile, so context must be set before it or
 * a 401 is handled.
 */
package cn.elravel.base_module.base

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.elravel.base_module.data.UpLoadBean
import cn.elravel.base_module.http.BaseResult
import cn.elravel.base_module.http.ErrorResult
import cn.elravel.base_module.http.ErrorUtil
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.base_module.utils.SpUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import java.net.URISyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

open class BaseViewModel() : ViewModel() {

    /**
     * Read by the 401 redirect in launch and by Luban in uploadBgImg; nothing here assigns it, so
     * the owner sets it.
     */
    var context: Context? = null

    /**
     * Set true by showLoading and false by dismissLoading; assigned with value, so callers must be
     * on the main thread.
     */
    var isShowLoading = MutableLiveData<Boolean>()
    /**
     * Holds the latest failure; each call replaces the previous ErrorResult, and the caller's
     * isShowError flag travels inside it as show.
     */
    var errorData = MutableLiveData<ErrorResult>()


    open fun showLoading() {
        isShowLoading.value = true
    }

    open fun dismissLoading() {
        isShowLoading.value = false
    }

    open fun showError(error: ErrorResult) {
        errorData.value = error
    }

    /**
     * 用于网络请求结果
     */
    open fun <T> launch(
        block: suspend CoroutineScope.() -> BaseResult<T>,
        liveData: MutableLiveData<T>,
        isShowLoading: Boolean = false,
        isShowError: Boolean = true
    ) {
        // Loading is only switched on when asked, but the finally block switches it off for every
        // call.
        if (isShowLoading) showLoading()

        //启动协程
        viewModelScope.launch {
            try {
                //网络请求
                val result = withContext(Dispatchers.IO) { block() }
                // Both 0 and 200 count as success; any other code, such as 500, takes the error
                // branch and leaves liveData unchanged.
                if (result.code == 0 || result.code == 200)
                    liveData.value = result.data
                else {
                    ToastUtils.showShort(result.msg.toString())
                    //登录失效
                    if (result.code == 401) {
                        // The one-second wait lets the toast appear before every activity is
                        // finished.
                        delay(1000)
                        // Clearing the token comes before the login screen starts.
                        SpUtils.put("token", "")
                        ActivityUtils.finishAllActivities()
                        val intent = Intent()
                        intent.action = "yueerbao_doctor_login"
                        ActivityUtil.startActivity(context, intent)
                        if (result.msg!=null){
                            // A server message is preferred; the fixed fallback text is used only
                            // when msg is null.
                            showError(
                                ErrorResult(
                                    result.code,
                                    result.msg.toString(),
                                    isShowError
                                )
                            )
                        }else{
                            showError(ErrorResult(result.code, "登录失效请重新登陆", isShowError))
                        }

                    } else {
                        LogUtils.e("请求错误>>" + result.msg)
                        //错误回执
                        showError(ErrorResult(result.code, result.msg, isShowError))
                    }

                }
            } catch (e: Throwable) {
                // Exceptions from block, including IO or parsing failures, become an ErrorResult
                // via ErrorUtil, and the show flag is copied onto it.
                LogUtils.e("请求异常>>" + e.message)
                val error = ErrorUtil.getError(e)
                error.show = isShowError
                //异常回执
                showError(error)
            } finally {
                // Runs after success, error codes and exceptions alike, so the loading indicator
                // is always cleared.
                dismissLoading()
            }
        }
    }
    /**
     * Unlike the method above, this has no loading and no check of the result code. A thrown
     * request is reported through errorData, and null data skips success silently.
     */
    fun <T> launch(
        api: suspend CoroutineScope.() -> BaseResult<T>,
        success: CoroutineScope.(T) -> Unit,
    ) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val result = api()
                    //结果处理
                    withContext(Dispatchers.Main) {
                        // The success callback runs on the main thread because of the inner
                        // withContext.
                        result.data?.let { data ->
                            success(data)
                        }
                    }
                }
            } catch (e: Throwable) {
                LogUtils.e("请求异常>>" + e.message)
                showError(ErrorUtil.getError(e))
            }
        }
    }

    /**
     * Shared by all three upload paths, so their results overwrite each other.
     */
    val uploadInfo = MutableLiveData<UpLoadBean>()

    /**
     * 上传1张图片
     */
    fun uploadBgImgFace(imgPath: String,id:String) {

        val file: File? = try {
            File(imgPath)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            null
        }

        // The id is sent as a separate text/plain part beside the image.
        val body = RequestBody.create("text/plain".toMediaTypeOrNull(), id)
        val imgBody = MultipartBody.Builder()
        imgBody.setType(MultipartBody.FORM)
        imgBody.addFormDataPart(
            "file",
            file!!.name,
            RequestBody.create(
                "image/*".toMediaTypeOrNull(),
                file
            )
        )
        // Only part 0, the file part, is passed on; the built form body itself is not sent.
        val images = imgBody.build().part(0)//根据表单的键 值对 结合boundary(边界字符、分隔符) 拼接
        // Passes true for isShowLoading, so the face upload shows loading while the default
        // isShowError reports failures.
        launch(
            {
                RetrofitClient.instance.create()
                    .uploadSingleFace(images, body)
            },
            uploadInfo,
            true

        )
    }

    /**
     * 压缩图片上传-- 上传1张
     */
    fun uploadBgImg(imgPath: String,id:String) {
        try {
            val file = File(imgPath)
            // With ignoreBy(300), Luban leaves files of 300 KB or less uncompressed; the list
            // always holds just this one file.
            Luban.with(context).ignoreBy(300).setFocusAlpha(false).load(getList(file)) //传人要压缩的图片列表
                .setCompressListener(object : OnCompressListener {
                    // Fires with the compressed output, which is then uploaded through
                    // uploadforFile with the same id.
                    override fun onSuccess(file: File) {
                        uploadforFile(file,id)
                    }

                    // On compression failure only a toast appears; nothing is uploaded and no
                    // error reaches errorData.
                    override fun onError(e: Throwable) {
                        ToastUtils.showShort("图片压缩失败请重新上传")
                    }

                    override fun onStart() {}
                }).launch() //启动压缩

        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the single file in the list form that Luban's load expects.
     */
    private fun getList(file: File): List<File> {
        return listOf(file)
    }

    /**
     * 上传一张图片
     */
    fun uploadforFile(file: File,id:String) {

        // Same form building as uploadBgImgFace, but the request goes to uploadSingle instead of
        // uploadSingleFace.
        val body = RequestBody.create("text/plain".toMediaTypeOrNull(), id)
        val imgBody = MultipartBody.Builder()
        imgBody.setType(MultipartBody.FORM)
        imgBody.addFormDataPart(
            "file",
            file.name,
            RequestBody.create(
                "image/*".toMediaTypeOrNull(),
                file
            )
        )
        val images = imgBody.build().part(0)//根据表单的键 值对 结合boundary(边界字符、分隔符) 拼接
        launch({

            RetrofitClient.instance.create()
                .uploadSingle(images, body)
        }, uploadInfo,true)
    }

    /**
     * Uploads the given file directly with no compression, using the same endpoint and LiveData as
     * uploadforFile.
     */
    fun uploadBgImg(file: File,id:String) {
        val body = RequestBody.create("text/plain".toMediaTypeOrNull(), id)
        val imgBody = MultipartBody.Builder()
        imgBody.setType(MultipartBody.FORM)
        imgBody.addFormDataPart(
            "file",
            file.name,
            RequestBody.create(
                "image/*".toMediaTypeOrNull(),
                file
            )
        )
        val images = imgBody.build().part(0)//根据表单的键 值对 结合boundary(边界字符、分隔符) 拼接
        launch({

            RetrofitClient.instance.create()
                .uploadSingle(images, body)
        }, uploadInfo,true)
    }

}
