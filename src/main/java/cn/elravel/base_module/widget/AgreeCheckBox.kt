/*
 * A checkbox that passes each checked-state change to one registered CheckListener; changes made
 * before a listener is set are not reported.
 */
package cn.elravel.base_module.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * 同意协议的勾选框：勾选状态变化时回调 mCheckListener
 */
class AgreeCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatCheckBox(context, attrs) {

    private var mCheckListener: CheckListener? = null

    init {
        setOnCheckedChangeListener { _, isChecked -> mCheckListener?.onCheck(isChecked) }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setmCheckListener(listener: CheckListener) {
        mCheckListener = listener
    }

    fun interface CheckListener {
        fun onCheck(isChecked: Boolean)
    }
}
