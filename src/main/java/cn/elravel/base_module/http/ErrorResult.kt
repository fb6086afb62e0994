package cn.elravel.base_module.http

/**
 * 请求错误：show 决定是否提示 errMsg
 */
class ErrorResult(var code: Int, var errMsg: String?, var show: Boolean = true)
