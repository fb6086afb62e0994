/*
 * Holds one bulletin's text fields and two path lists; every field is nullable, with the Strings
 * defaulting to empty and the lists to null.
 */
package cn.elravel.main_module.bean

data class HomeWorkBean(
    var bulletinTitle : String? = "",
    var bulletinText : String? = "",
    var pushTime : String? = "",
    var status : String? = "",
    var accessPaths : List<String>? = null,
    var homeWorkPaths : List<String>? = null,
    var id : String? = "",
    var remark : String? = "",
)
