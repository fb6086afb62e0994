/*
 * Exposes one fixed path-prefix string through a companion-object constant on an open class.
 */
package cn.elravel.main_module.net

open class HeadUrl {
    companion object {
        val headUrl = "/prod-api"
    }
}
