/*
 * Holds one item's id, content text and url, with id defaulting to "0".
 */
package cn.elravel.main_module.bean

data class PopuItemBean(
    var id: String = "0",
    var content: String = "",
    var url: String = ""
)
