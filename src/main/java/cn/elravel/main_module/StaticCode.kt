package cn.elravel.main_module

/**
 * EventBus 消息码
 */
object StaticCode {
    //检查权限和版本
    const val CHECK_PERMISSION_AND_VERSION = 1001
    //首页切换
    const val MAIN_SWITCH = 1002
    //更新团队名称
    const val UPDATE_TEAM_NAME = 1003
    //刷新首页
    const val REFRESH_HOME = 1004
    //刷新我的
    const val REFRESH_ME = 1005
    //刷新成员
    const val REFRESH_STU = 1006
    //刷新列表
    const val REFRESH_ABSENCE = 1007
}
