/*
 * Reads fixed character positions of an 18-digit ID number, so a shorter string makes substring
 * throw.
 */
package cn.elravel.main_module.utils

/**
 * 18位身份证号：取出生日期和性别
 */
object IDCardUtil {

    /**
     * 出生日期 yyyy-MM-dd（第7到14位）
     */
    fun getBirthday(idCard: String): String {
        // For the characters 19900521 at positions 7 to 14, this returns 1990-05-21.
        return idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14)
    }

    /**
     * 性别（第17位，奇数为男，偶数为女）
     */
    fun getSex(idCard: String): String {
        return if (idCard.substring(16, 17).toInt() % 2 == 1) "男" else "女"
    }
}
