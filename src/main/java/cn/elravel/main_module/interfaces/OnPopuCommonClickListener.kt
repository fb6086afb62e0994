/*
 * Two callbacks, one for confirm clicks and one for cancel clicks.
 */
package cn.elravel.main_module.interfaces

/**
 * 弹窗确认 / 取消回调
 */
interface OnPopuCommonClickListener {
    fun onConfirmClickListener()

    fun onCancelClickListener()
}
