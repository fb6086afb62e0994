/*
 * Holds integral and commission totals and order counts as strings, with optional per-month lists.
 */
package cn.elravel.main_module.bean

/**
 * Strings default to empty and both lists default to null.
 */
data class IntegrationBean(
    var id: String = "",
    var IntegralVo: String = "",
    var month: String = "",
    var integral: String = "",
    var orderNum: String = "",
    var integralSum: String = "",
    var commissionOrderNum: String = "",
    var commissionIntegralSum: String = "",
    var integralList: List<MonthIntegration>? = null,
    var commissionList: List<MonthIntegration>? = null
)
