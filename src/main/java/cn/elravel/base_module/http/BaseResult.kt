package cn.elravel.base_module.http

/**
 * 接口返回的统一结构：code 200（或 0）为成功，data 为结果
 */
class BaseResult<T>(val code: Int, val msg: String?, val data: T?)
