/*
 * Holds one doctor's profile as a mutable data class, with identity, hospital, job, review and
 * ID-card image fields. Every property except certList has a default, mostly empty strings, with
 * authStatus "1" and teamleader false.
 */
package cn.elravel.main_module.bean

/**
 * A caller must always pass certList because it has no default. The generated equals, hashCode and
 * copy cover all properties, and copy shares the same certList instance.
 */
data class DoctorBean(
        var id: String = "",
        var name: String = "",
        var doctorName: String = "",
        var teamName: String = "",
        var phone: String = "",
        var hospitalName: String = "",
        var hdepartmentName: String = "",
        var goodAt: String = "",
        var introduction: String = "",
        var birthday: String = "",
        var gender: String = "",
        var jobType: String = "",
        var auditStatus: String = "",
        //认证状态
        var authStatus: String = "1",
        var jobTitle: String = "",
        var status: String = "",
        var imgUrl: String = "",
        var teamleader: Boolean = false,
        var idNo: String = "",
        var address: String = "",

        var idNoFrontId: String = "",
        var idNoFrontUrl: String = "",
        var idNoBackId: String = "",
        var idNoBackUrl: String = "",
        var certList: MutableList<FileB>
)
