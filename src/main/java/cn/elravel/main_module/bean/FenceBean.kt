/*
 * Plain holder for one record's id, imgUrl, name, gender, age and totalConsumeAmount; each is a
 * String defaulting to empty.
 */
package cn.elravel.main_module.bean

data class FenceBean (
    var id : String = "",
    var imgUrl : String = "",
    var name : String = "",
    var gender : String = "",
    var age : String = "",
    var totalConsumeAmount : String = ""
)
