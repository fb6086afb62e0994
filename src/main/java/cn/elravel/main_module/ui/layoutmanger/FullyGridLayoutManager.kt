package cn.elravel.main_module.ui.layoutmanger

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 网格布局，高度随内容撑开（放在滚动布局里用）
 */
class FullyGridLayoutManager(
    context: Context,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout)
