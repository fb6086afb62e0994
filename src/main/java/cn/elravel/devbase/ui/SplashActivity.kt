/*
 * Serves as the launch screen, which routes the user the first time the app opens and on every
 * later launch. On the first run, onCreate shows a modal consent dialog whose two bracketed titles
 * are tappable links to web pages. Agreeing records unFirstOpen and opens LoginActivity, and
 * declining closes the screen. On later runs the SDK may be initialized, and after a pause the
 * stored token decides between MainActivity and LoginActivity. A Handler-based timer schedules
 * hideRunnable, with the fullscreen window flags set up in onCreate.
 */
package cn.elravel.devbase.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.elravel.base_module.base.BaseWebUrlActivity
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.devbase.App
import cn.elravel.devbase.R
import cn.elravel.devbase.databinding.ActivitySplashBinding
import com.smarx.notchlib.NotchScreenManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 欢迎启动界面
 * **/
class SplashActivity : AppCompatActivity() {

    private lateinit var dialog: AlertDialog
    private lateinit var binding: ActivitySplashBinding
    private lateinit var fullscreenContent: TextView
    private lateinit var fullscreenContentControls: LinearLayout
    private var isFullscreen: Boolean = false
    /**
     * Built while the activity is constructed on the main thread, so it posts to the main looper.
     * It is shared by delayedHide for every scheduled hide.
     */
    private val hideHandler = Handler()
    /**
     * On API 30 and above both system bars are hidden through the insets controller. Older
     * versions use visibility flags, where IMMERSIVE_STICKY lets a swipe show the bars briefly
     * without dropping immersive mode.
     */
    @Suppress("InlinedApi")
    private val hidePart2Runnable = Runnable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            fullscreenContent.windowInsetsController?.hide(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
        }else{
            fullscreenContent.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

    }
    private val showPart2Runnable = Runnable {
        // Delayed display of UI elements
        supportActionBar?.show()
        fullscreenContentControls.visibility = View.VISIBLE
    }
    private val hideRunnable = Runnable { hide() }

    /**
     * Postpones hiding on touch down and forwards touch up as a click.
     */
    private val delayHideTouchListener = View.OnTouchListener { view, motionEvent ->
        when (motionEvent.action) {
            // Each touch-down restarts the 3000 ms hide countdown, so hiding happens only after
            // the user stops interacting.
            MotionEvent.ACTION_DOWN -> if (AUTO_HIDE) {
                delayedHide(AUTO_HIDE_DELAY_MILLIS)
            }
            MotionEvent.ACTION_UP -> view.performClick()
            else -> {
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles its normal touch
        // behaviour.
        false
    }

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView below, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        NotchScreenManager.getInstance().setDisplayInNotch(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        isFullscreen = true
        // Only a stored false opens the consent dialog. A null result is not equal to false, so it
        // falls through to the returning-user branch.
        if (SpUtils.getBoolean("unFirstOpen")==false) {
            startDialog()
        } else {
            // The SDK is initialized only when the agreement flag was stored as true. Either way,
            // navigation continues through toMain.
            if (SpUtils.getBoolean("isReadAgreement")!!) {
                App.instance().initSdk()
            }
            toMain()
        }
    }
    @SuppressLint("SetTextI18n")
    private fun startDialog(){
        dialog = AlertDialog.Builder(this).create()
        // show() installs the dialog's own content first, so the window content set afterwards
        // replaces it with the custom layout.
        dialog.show()
        // Back presses and outside taps cannot dismiss the dialog, so the user must pick one of
        // the two buttons.
        dialog.setCancelable(false)
        val window = dialog.window!!
        window.setContentView(R.layout.dialog_intimate)
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Assigning flags replaces all existing window flags with dim-behind alone. With dimAmount
        // 0.5 the screen behind is half darkened.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.5f
        window.attributes = lp
        val tvContent = window.findViewById<TextView>(R.id.tv_1)
        val tvCancel = window.findViewById<TextView>(R.id.tv_cancel)
        val tvAgree = window.findViewById<TextView>(R.id.tv_agree)
        tvCancel.setOnClickListener {
            startFinish()
        }
        tvAgree.setOnClickListener {
            enterApp()
        }


        val agreement = "感谢您使用粤儿保（医生端）!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!"
        tvContent.text = agreement
        val ssb = SpannableStringBuilder()
        ssb.append(agreement)
        // The first "《" starts 《隐私政策》. The span length of 6 covers both brackets and the four
        // characters between them.
        val privacyPolicyStart = agreement.indexOf("《",0,false)
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A BASE_URL containing "prod-api" selects the agreement-prod path. The page then
                // opens at BASE_URL + path + "/?type=7".
                var toUrl = if (RetrofitClient.BASE_URL.contains("prod-api",false)){
                    "agreement-prod"
                }else{
                    "agreement"
                }

                ActivityUtil.startActivity(
                    this@SplashActivity,
                    Bundle().apply { putString("url", "${RetrofitClient.BASE_URL}$toUrl/?type=7") }, BaseWebUrlActivity::class.java
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Drops the default link underline and draws the title in the theme colour
                // instead.
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(this@SplashActivity, R.color.colorTheme)
            }
        }, privacyPolicyStart, privacyPolicyStart + 6, 0)
        // The last "《" opens the second title, 《用户协议》 (type=6); the first, 《隐私政策》, opens
        // type=7.
        val userAgreementStart = agreement.lastIndexOf("《")
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                var toUrl = if (RetrofitClient.BASE_URL.contains("prod-api",false)){
                    "agreement-prod"
                }else{
                    "agreement"
                }
                ActivityUtil.startActivity(
                    this@SplashActivity,
                    Bundle().apply { putString("url", "${RetrofitClient.BASE_URL}$toUrl/?type=6") }, BaseWebUrlActivity::class.java
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(this@SplashActivity, R.color.colorTheme)
            }
        }, userAgreementStart, userAgreementStart + 6, 0)
        // Without LinkMovementMethod, the ClickableSpans would render but never receive taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Replaces the plain text set earlier with the span-bearing copy.
        tvContent.setText(ssb, TextView.BufferType.SPANNABLE)
    }

    private fun enterApp() {
        dialog.cancel()
        // Recording this flag makes later launches skip the dialog. isReadAgreement is not written
        // here.
        SpUtils.put("unFirstOpen", true)
        ActivityUtil.startActivity(this, LoginActivity::class.java)
        finish()
    }

    private fun startFinish() {
        // unFirstOpen stays unset, so the dialog appears again on the next launch.
        dialog.cancel()
        finish()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Schedules the first hideRunnable call 100 ms after creation finishes.
        delayedHide(100)
    }
    fun toMain(){
        lifecycleScope.launch {
            // UI_ANIMATION_DELAY of 300 × 10 gives a 3000 ms pause. It runs in lifecycleScope, so
            // it is cancelled if the activity is destroyed first.
            delay(UI_ANIMATION_DELAY * 10L)
            // Any token longer than 5 characters counts as logged in. For example, a 3-character
            // token routes to LoginActivity.
            val haveLogin = SpUtils.getString("token")?.length!! > 5
            if (haveLogin) {
                ActivityUtil.startActivity(this@SplashActivity,MainActivity::class.java)
            } else {
                ActivityUtil.startActivity(this@SplashActivity,LoginActivity::class.java)
            }
            // The splash is finished after either route, so back navigation does not return to it.
            finish()
        }


    }
    private fun toggle() {
        // isFullscreen is set true in onCreate, so this picks hide() unless the flag is changed
        // elsewhere.
        if (isFullscreen) {
            hide()
        } else {
            show()
        }
    }

    private fun hide() {
    }

    private fun show() {
    }

    /**
     * Schedules a call to hide() in [delayMillis], canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Removing the pending runnable first keeps at most one hide queued. A later call
        // therefore pushes the hide back instead of adding another.
        hideHandler.removeCallbacks(hideRunnable)
        hideHandler.postDelayed(hideRunnable, delayMillis.toLong())
    }

    companion object {
        /**
         * Used as the unit for the splash pause, multiplied by 10 in toMain.
         */
        private const val UI_ANIMATION_DELAY = 300
        /**
         * Whether or not the system UI should be auto-hidden after
         * [AUTO_HIDE_DELAY_MILLIS] milliseconds.
         */
        private const val AUTO_HIDE = true

        /**
         * If [AUTO_HIDE] is set, the number of milliseconds to wait after
         * user interaction before hiding the system UI.
         */
        private const val AUTO_HIDE_DELAY_MILLIS = 3000

    }
}
