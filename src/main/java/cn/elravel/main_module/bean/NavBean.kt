package cn.elravel.main_module.bean

/**
 * 导航数据
 * @param id 标识
 * @param icon 图标
 * @param name 导航名称
 * @param isOpen 是否开放
 * @param iconRight 右侧图标
 * @param rightText 右侧文字
 */
data class NavBean(
    var id: Int,
    var icon: Int = -1,
    var name: String,
    var isOpen: Boolean,
    var iconRight: Int = -1,
    var rightText: String = ""
)
