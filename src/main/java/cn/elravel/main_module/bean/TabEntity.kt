/*
 * Adapts a title and two icon resource IDs to CustomTabEntity; each getter reads the current
 * mutable field.
 */
package cn.elravel.main_module.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * FlycoTabLayout 的标签数据
 */
data class TabEntity(
    var title: String,
    var unselectedIcon: Int,
    var selectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unselectedIcon
}
