/*
 * Holds version details: download address, platform, update log, force flag, numeric version and
 * name, all required.
 */
package cn.elravel.main_module.bean

data class UpdateBean(
    val appUrl: String,
    val deviceType: String,
    val forceUpdate: String,
    val id: String,
    val platform: String,
    val updateLog: String,
    val remark:String,
    val versionNo: Int,
    val versionName: String
)
