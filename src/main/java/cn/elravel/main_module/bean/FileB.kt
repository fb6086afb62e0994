/*
 * Pairs an id with an enclosureUrl; both are Strings defaulting to empty.
 */
package cn.elravel.main_module.bean

data class FileB(
    var id : String = "",
    var enclosureUrl : String = ""
)
