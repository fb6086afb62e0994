/*
 * Holds three statistics values as nullable strings, each defaulting to "0".
 */
package cn.elravel.main_module.bean

data class StatisticBean(
    var fansNum: String? = "0",//粉丝数
    var serviceNum: String? = "0",//服务人数
    var favorableRate: String? = "0",//好评率
)
