/*
 * An EditText that reports taps on its left or right compound drawable. When a touch lifts,
 * onTouchEvent builds a hit box for each icon that is present and checks the touch point against
 * it. On a hit it calls the registered listener with LEFT or RIGHT. A right-icon hit consumes the
 * event. Every other touch goes on to the normal EditText handling.
 */
package cn.elravel.base_module.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

class IconEditText @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : EditText(context, attributeSet) {

    private var clickListener: OnIconClickListener? = null

    /**
     * 设置图标监听器
     */
    fun setOnIconClickListener(l: OnIconClickListener) {
        clickListener = l
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // compoundDrawables is ordered left, top, right, bottom, so index 2 is the right icon
            // and index 0 the left.
            val rDrawable = compoundDrawables[2]
            val lDrawable = compoundDrawables[0]
            if (lDrawable != null) {
                // TextView draws the icon centred between the top and bottom compound paddings.
                val top = compoundPaddingTop + (measuredHeight - compoundPaddingTop - compoundPaddingBottom - lDrawable.bounds.height()) / 2
                // The left box starts at the start padding and spans the icon's intrinsic width
                // plus compoundDrawablePadding, so the gap before the text also counts. For
                // example, padding 16, width 24 and drawable padding 8 give x from 16 to 48.
                val bounds = Rect(
                    paddingStart,
                    top,
                    paddingStart + lDrawable.intrinsicWidth + compoundDrawablePadding,
                    top + lDrawable.bounds.height()
                )
                if (bounds.contains(event.x.toInt(), event.y.toInt())) {
                    // A left hit does not return here, so super.onTouchEvent still runs for this
                    // touch.
                    clickListener?.onIconClick(LEFT, this)
                }
            }

            if (rDrawable != null) {
                // Hit box is the right icon's width, ending at the end padding, and its height,
                // centred as TextView draws it.
                val top = compoundPaddingTop + (measuredHeight - compoundPaddingTop - compoundPaddingBottom - rDrawable.bounds.height()) / 2
                val bounds = Rect(
                    measuredWidth - paddingEnd - rDrawable.bounds.width(),
                    top,
                    measuredWidth - paddingEnd,
                    top + rDrawable.bounds.height()
                )
                if (bounds.contains(event.x.toInt(), event.y.toInt())) {
                    clickListener?.onIconClick(RIGHT, this)
                    return true
                }
            }

        }
        return super.onTouchEvent(event)
    }

    interface OnIconClickListener {
        fun onIconClick(direction: Int, editText: IconEditText)
    }

    companion object {
        /**
         * 左侧
         */
        const val LEFT = 0;

        /**
         * 右侧
         */
        const val RIGHT = 1;
    }

}
