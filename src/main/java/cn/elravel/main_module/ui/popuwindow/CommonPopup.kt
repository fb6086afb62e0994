/*
 * Builds a popup from a layout, fills its title and content, and wires the confirm and cancel
 * views to an optional listener. The layout is popu_tips unless another is passed. The listener is
 * set after construction through a chained setter, so a tap before that call only dismisses the
 * popup.
 */
package cn.elravel.main_module.ui.popuwindow

import android.content.Context
import android.widget.TextView
import cn.elravel.main_module.R
import cn.elravel.main_module.interfaces.OnPopuCommonClickListener
import razerdp.basepopup.BasePopupWindow

/**
 * 通用提示弹窗（布局 popu_tips）：确认和取消都会回调并关闭弹窗
 */
open class CommonPopup(context: Context, title: String, content: String?, layoutId: Int = R.layout.popu_tips) :
    BasePopupWindow(context) {
    private var onPopuCommonClickListener: OnPopuCommonClickListener? = null

    init {
        setContentView(layoutId)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onPopuCommonClickListener?.onConfirmClickListener()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onPopuCommonClickListener?.onCancelClickListener()
            dismiss()
        }
    }

    /**
     * Returns this so the call can chain straight onto the constructor.
     */
    fun setOnPopuCommonClickListener(listener: OnPopuCommonClickListener): CommonPopup {
        onPopuCommonClickListener = listener
        return this
    }
}
