/*
 * Describes one category entry with an id, a title and an icon link.
 */
package cn.elravel.main_module.bean

/**
 * Every property has a default and is var, so an empty constructor call works.
 */
data class ClassifyBean(
    var id:Int = 0,var title:String = "title",var icon:String = "http://www.jd.com/banner.png"
)
