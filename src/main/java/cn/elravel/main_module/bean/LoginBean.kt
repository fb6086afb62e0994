/*
 * Carries an access token, its expiry and a user id, all required.
 */
package cn.elravel.main_module.bean

data class LoginBean(
    var access_token: String,
    var expires_in: String,
    var user_id: String
)
