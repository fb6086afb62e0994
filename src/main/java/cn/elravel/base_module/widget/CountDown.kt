/*
 * Relays CountDownTimer ticks and the final finish to one OnTickListener; when no listener is set,
 * both are ignored.
 */
package cn.elravel.base_module.widget

import android.content.Context
import android.os.CountDownTimer

/**
 * 倒计时：每个间隔回调剩余毫秒数，结束时回调一次
 */
class CountDown(millisInFuture: Long, countDownInterval: Long, val context: Context) :
    CountDownTimer(millisInFuture, countDownInterval) {

    private var onTickListener: OnTickListener? = null

    /**
     * Replaces any earlier listener; set it before the timer starts so the early ticks are
     * received.
     */
    fun setOnTickListener(listener: OnTickListener) {
        onTickListener = listener
    }

    override fun onTick(millisUntilFinished: Long) {
        onTickListener?.onTickListener(millisUntilFinished)
    }

    override fun onFinish() {
        onTickListener?.onTickFinishListener()
    }

    interface OnTickListener {
        fun onTickListener(millisUntilFinished: Long)
        fun onTickFinishListener()
    }
}
