/*
 * Pairs a numeric id, defaulting to 0, with a required title.
 */
package cn.elravel.main_module.bean

data class TabBean(
    var id: Int = 0,
    var title: String
)
