/*
 * Carries the userId, appId and userSig values together; each is a String defaulting to empty.
 */
package cn.elravel.main_module.bean

data class IMInfo (
    var userId : String = "",
    var appId : String = "",
    var userSig : String = ""
)
