/*
 * Starts an activity from any context: both convenience overloads build an Intent and hand it to
 * the Intent overload, which does nothing for a null context.
 */
package cn.elravel.base_module.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

object ActivityUtil {

    fun startActivity(context: Context?, clazz: Class<*>) {
        startActivity(context, Intent(context, clazz))
    }

    fun startActivity(context: Context?, bundle: Bundle, clazz: Class<*>) {
        startActivity(context, Intent(context, clazz).putExtras(bundle))
    }

    /**
     * 非 Activity 的 context 需要新任务栈
     */
    fun startActivity(context: Context?, intent: Intent) {
        if (context == null) return
        // Outside an Activity there is no task to join, so the new-task flag is required.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
