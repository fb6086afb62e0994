/*
 * Maps a failed request's exception to an ErrorResult: HTTP errors keep their status code, and
 * connection, timeout and parse errors get fixed negative codes. Anything else gets -4 with its
 * own message.
 */
package cn.elravel.base_module.http

import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

object ErrorUtil {
    /**
     * 把请求异常转成 ErrorResult
     */
    fun getError(e: Throwable): ErrorResult = when (e) {
        is HttpException -> ErrorResult(e.code(), "网络错误(${e.code()})")
        is ConnectException, is UnknownHostException -> ErrorResult(-1, "网络连接失败")
        is SocketTimeoutException -> ErrorResult(-2, "网络连接超时")
        is JsonParseException -> ErrorResult(-3, "数据解析错误")
        else -> ErrorResult(-4, e.message ?: "未知错误")
    }
}
