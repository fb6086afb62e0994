/*
 * Describes a shift's name, start time and end time as nullable strings defaulting to empty.
 */
package cn.elravel.main_module.bean

data class Shift (var startTime: String? = "", var endTime: String? = "", var name: String? = "" )
