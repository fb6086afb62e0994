/*
 * Drives per-row countdowns with a main-thread Handler. startCountDown posts a self-reposting
 * runnable that calls notifyItemChanged for each registered position with a laid-out view holder.
 * stopCountDown and destroy remove the runnable.
 */
package cn.elravel.main_module.helper

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表倒计时：每秒刷新一次登记过且当前可见的条目，条目在绑定时重新计算剩余时间
 */
class RvCountDownHelper(
    private val adapter: RecyclerView.Adapter<*>,
    private val recyclerView: RecyclerView
) {
    //需要倒计时的条目位置
    private val countDownPositions = HashSet<Int>()
    /**
     * Uses the main looper, so notifyItemChanged runs on the UI thread whichever thread creates
     * this helper.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isRunning = false

    private val countDownRunnable = object : Runnable {
        override fun run() {
            // 绑定时会增删位置，所以遍历副本
            for (position in countDownPositions.toList()) {
                // 只刷新屏幕上的条目
                if (recyclerView.findViewHolderForLayoutPosition(position) != null) {
                    adapter.notifyItemChanged(position)
                }
            }
            // Reposts itself, so ticks continue until stopCountDown removes the callback.
            handler.postDelayed(this, 1000)
        }
    }

    fun addPosition2CountDown(position: Int) {
        countDownPositions.add(position)
    }

    fun removeCountDownPosition(position: Int) {
        countDownPositions.remove(position)
    }

    fun startCountDown() {
        // Prevents a second runnable from being posted, which would double the refresh rate.
        if (isRunning) return
        isRunning = true
        handler.postDelayed(countDownRunnable, 1000)
    }

    fun stopCountDown() {
        isRunning = false
        handler.removeCallbacks(countDownRunnable)
    }

    fun destroy() {
        stopCountDown()
        countDownPositions.clear()
    }
}
