/*
 * When a soft keyboard covers more than a quarter of the screen, shrinks the first child of the
 * activity's content frame to the visible height; otherwise it restores full height.
 * assistActivity attaches this by registering a global layout listener.
 */
package cn.elravel.base_module.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * 全屏页面弹出软键盘时，把内容区高度缩到可见区域，避免输入框被挡住
 */
class SoftHideKeyBoardUtil private constructor(activity: Activity) {
    private val childOfContent: View =
        (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val rect = Rect()
        childOfContent.getWindowVisibleDisplayFrame(rect)
        val usableHeightNow = rect.bottom - rect.top
        // Acts only when the visible height changes, so the layout it requests does not trigger
        // another resize.
        if (usableHeightNow != usableHeightPrevious) {
            val fullHeight = childOfContent.rootView.height
            val heightDifference = fullHeight - usableHeightNow
            val params = childOfContent.layoutParams
            // For example, a root of 2000 px with 1200 visible gives a difference of 800, which
            // exceeds 500, so the height becomes 1200.
            params.height = if (heightDifference > fullHeight / 4) fullHeight - heightDifference
            else FrameLayout.LayoutParams.MATCH_PARENT
            childOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    companion object {
        fun assistActivity(activity: Activity) {
            SoftHideKeyBoardUtil(activity)
        }
    }
}
