/*
 * A vertical, scrollable tab bar. addTab appends a TabView to an inner vertical LinearLayout and
 * wires its click to setTabSelected. setTabSelected unchecks the previous tab, checks the new one
 * and notifies every listener; choosing the current tab again reports a reselect instead. The
 * first tab added is selected automatically. TabTitle and QTabView provide a text tab whose colors
 * follow its checked state.
 */
package cn.elravel.base_module.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * 竖向的标签栏：点击标签选中并回调，setTabSelected 由外部（如 ViewPager）同步选中项
 */
class VerticalTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {
    private val tabContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val listeners = mutableListOf<OnTabSelectedListener>()
    /**
     * -1 means no tab is selected yet; addTab relies on this to select the first tab.
     */
    private var selected = -1

    init {
        addView(tabContainer)
    }

    fun addTab(tab: TabView) {
        // The child index at add time; the click handler keeps using this value.
        val position = tabContainer.childCount
        tabContainer.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        tab.setOnClickListener { setTabSelected(position) }
        // Listeners registered after this call miss the initial onTabSelected for tab 0.
        if (selected < 0) setTabSelected(0)
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.add(listener)
    }

    fun setTabSelected(position: Int) {
        // An index with no TabView child is ignored.
        val tab = tabContainer.getChildAt(position) as? TabView ?: return
        if (position == selected) {
            listeners.forEach { it.onTabReselected(tab, position) }
            return
        }
        (tabContainer.getChildAt(selected) as? TabView)?.setChecked(false)
        tab.setChecked(true)
        selected = position
        listeners.forEach { it.onTabSelected(tab, position) }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: TabView?, position: Int)
        fun onTabReselected(tab: TabView?, position: Int)
    }
}

/**
 * 标签的外观
 */
interface ITabView {
    class TabTitle private constructor(val content: String) {
        class Builder {
            private var content = ""
            fun setContent(content: String) = apply { this.content = content }
            fun build() = TabTitle(content)
        }
    }
}

abstract class TabView(context: Context) : FrameLayout(context), ITabView {
    abstract fun setChecked(checked: Boolean)
}

/**
 * 文字标签，选中时高亮
 */
class QTabView(context: Context) : TabView(context) {
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(0, 36, 0, 36)
    }

    init {
        addView(titleView)
        setChecked(false)
    }

    fun setTitle(title: ITabView.TabTitle): QTabView {
        titleView.text = title.content
        return this
    }

    override fun setChecked(checked: Boolean) {
        isSelected = checked
        titleView.setTextColor(if (checked) Color.parseColor("#009AF1") else Color.parseColor("#333333"))
        setBackgroundColor(if (checked) Color.WHITE else Color.parseColor("#F6F6F6"))
    }
}
