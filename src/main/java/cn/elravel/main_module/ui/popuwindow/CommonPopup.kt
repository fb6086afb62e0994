package cn.elravel.main_module.ui.popuwindow

import android.content.Context
import cn.elravel.main_module.R
import cn.elravel.main_module.databinding.PopuTipsBinding
import cn.elravel.main_module.interfaces.OnPopuCommonClickListener
import razerdp.basepopup.BasePopupWindow

/**
 * 通用提示弹窗：确认和取消都会回调并关闭弹窗
 */
class CommonPopup(context: Context, title: String, content: String?) :
    BasePopupWindow(context) {
    private var onPopuCommonClickListener: OnPopuCommonClickListener? = null

    init {
        setContentView(R.layout.popu_tips)
        val binding = PopuTipsBinding.bind(contentView)
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvConfirm.setOnClickListener {
            onPopuCommonClickListener?.onConfirmClickListener()
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            onPopuCommonClickListener?.onCancelClickListener()
            dismiss()
        }
    }

    fun setOnPopuCommonClickListener(listener: OnPopuCommonClickListener): CommonPopup {
        onPopuCommonClickListener = listener
        return this
    }
}
