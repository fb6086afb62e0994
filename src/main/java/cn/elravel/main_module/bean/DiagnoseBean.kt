package cn.elravel.main_module.bean

//问诊
data class DiagnoseBean(
    var id: String = "",
    var isCountDownItem:Boolean = false,
    var countDownEndTime:Long = 0,
    var type:String = "",
    var createTime: String = "",
    var status: String = "",
    var symptomDesc: String = "",
    var memberId: String = "",
    var memberName: String = "",
    var gender: String = "",
    var age: String = "",
    var expireTime: String = ""
)
