/*
 * Gives one month's integral sum and order count, keyed by month and year.
 */
package cn.elravel.main_module.bean

data class MonthIntegration(
    var month: String = "",
    var year: String = "",
    var integralSum: String = "",
    var orderNum: String = ""
)
