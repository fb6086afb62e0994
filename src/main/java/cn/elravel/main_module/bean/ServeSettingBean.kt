/*
 * Carries seven required String fields (three flags, two money amounts, team id and id) with no
 * defaults, so every value must be given.
 */
package cn.elravel.main_module.bean

data class ServeSettingBean(
    var inquiryTotalFlag: String,
    var inquiryImageTextFlag: String,
    var inquiryPhoneFlag: String,
    var imgMoney: String,
    var phoneMoney: String,
    var teamId: String,
    var id: String
){
}
