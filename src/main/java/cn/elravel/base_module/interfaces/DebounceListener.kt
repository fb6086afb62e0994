/*
 * Forwards a click to onClick() only if interval ms have passed since the last forwarded click.
 */
package cn.elravel.base_module.interfaces

import android.os.SystemClock
import android.view.View

/**
 * 防抖点击：间隔内的重复点击不响应
 */
abstract class DebounceListener(private val interval: Long = 500L) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // Zero means there has been no click yet, so the first tap passes.
        if (lastClick != 0L && now - lastClick < interval) return
        lastClick = now
        onClick()
    }

    abstract fun onClick()
}
