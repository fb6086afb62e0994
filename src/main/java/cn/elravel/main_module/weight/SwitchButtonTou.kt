/*
 * A switch whose touches never change its own state. On an enabled switch every touch is consumed,
 * and only a press calls the registered listener, which must toggle or check the switch itself.
 */
package cn.elravel.main_module.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.suke.widget.SwitchButton

/**
 * 按下时不直接切换，只通知监听者（由它请求后台，成功后再 toggle / setChecked）
 */
class SwitchButtonTou(context: Context, attrs: AttributeSet?) : SwitchButton(context, attrs) {

    fun interface OnTouchDownListenner {
        fun onTouchDown()
    }

    private var touchDownListenner: OnTouchDownListenner? = null

    fun setTouchDownListenner(listenner: OnTouchDownListenner) {
        touchDownListenner = listenner
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets a disabled switch pass the touch on.
        if (!isEnabled) return false
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownListenner?.onTouchDown()
        }
        return true
    }
}
