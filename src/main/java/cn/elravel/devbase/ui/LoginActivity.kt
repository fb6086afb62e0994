/*
 * Drives a login screen that signs in with a username and password, or asks the view model to send
 * a verification code and then runs a visible countdown. Saved preferences pre-fill the checkboxes
 * and username on start; the two text watchers then keep the login button and code button enabled
 * or greyed as the user types. Login requires the agreement checkbox to be ticked, and the
 * tappable agreement and privacy links in the consent line show text that initData fetches. The
 * view model's LiveData results drive what happens next: saving or clearing credentials, storing
 * the token, and opening MainActivity.
 */
package cn.elravel.devbase.ui

import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.interfaces.DebounceListener
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.base_module.widget.CountDown
import cn.elravel.devbase.App
import cn.elravel.devbase.R
import cn.elravel.devbase.databinding.ActivityLoginBinding
import cn.elravel.devbase.vm.LoginVM
import cn.elravel.main_module.interfaces.OnPopuCommonClickListener
import cn.elravel.main_module.ui.popuwindow.AgreementPopup

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

class LoginActivity : BaseActivity<LoginVM, ActivityLoginBinding>() {

    /**
     * Tracks whether the password is currently shown as plain text; it starts false to match the
     * masked default and flips on each eye-icon click.
     */
    var isShow: Boolean = false
    /**
     * Replaced by initCountDownTime on every code request, which cancels the previous timer so
     * only one countdown updates the code button at a time.
     */
    lateinit var countDown: CountDown

    override fun initView() {
        // Created here but not started; only the instance built in initCountDownTime is ever
        // started.
        countDown = CountDown(59000, 1000L, this)
        initUserData()
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
        val style = SpannableStringBuilder()
        style.append("我已阅读并同意《用户协议》及《隐私政策》")
        // Offsets are character indexes with an exclusive end: in the 20-character consent string,
        // 7..13 covers the first bracketed title (indexes 7 through 12) and 14..20 covers the
        // second (14 through 19). Editing the string requires updating these numbers.
        val setSpannableText = setSpannableText(style, 7, 13, 14, 20)
        vb.tvAgree!!.movementMethod = LinkMovementMethod.getInstance()
        vb.tvAgree!!.text = setSpannableText
        // A transparent highlight stops LinkMovementMethod from painting a background over a span
        // when it is tapped.
        vb.tvAgree!!.highlightColor = ContextCompat.getColor(applicationContext, R.color.transparent)
        // On first show, the button's initial state uses a username threshold of more than 3
        // characters; the watchers below apply more than 10 once the user edits.
        if (vb.username.text.trim().length > 3 && vb.password.text?.trim()?.length!! > 5) {
            setBtnOPen()
        } else {
            setBtnClose()
        }
        if (vb.username.text.toString().trim().length > 10) {
            vb.stvCode!!.setBuilder(vb.stvCode!!.builder.setSolidColor(resources.getColor(R.color.colorTheme)))
        } else {
            vb.stvCode!!.setBuilder(vb.stvCode!!.builder.setSolidColor(resources.getColor(R.color.color99)))
        }
        window.statusBarColor = Color.WHITE
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun initUserData() {
        // The non-null assertions rely on SpUtils.getBoolean returning a value even for keys that
        // were never saved.
        vb.cbIsRemember?.isChecked = SpUtils.getBoolean("isRemember")!!
        vb.readAgree?.isChecked = SpUtils.getBoolean("isReadAgreement")!!
        vb.username.setText(SpUtils.getString("username"))
    }

    private fun initCountDownTime() {
        // Clearing isDone blocks further code requests until onTickFinishListener sets it back to
        // true.
        vm.isDone = false
        if (countDown != null) {
            countDown.cancel()
        }
        countDown = CountDown(60000L, 1000, this)
        countDown.setOnTickListener(object : CountDown.OnTickListener {
            override fun onTickListener(millisUntilFinished: Long) {
                val millisText: String = millisUntilFinished.toString()
                // Dropping the last three digits turns milliseconds into whole seconds: 42000
                // becomes "42". Below 1000 ms, for example 800, the result is empty, so the button
                // is restored early.
                val secondsText: String = millisText.substring(0, millisText.length - 3)
                if (secondsText.isEmpty()) {
                    vb.stvCode!!.setBuilder(vb.stvCode!!.builder.setSolidColor(resources.getColor(R.color.colorTheme)))
                    vb.stvCode!!.text = "获取验证码"
                } else {
                    vb.stvCode!!.setBuilder(vb.stvCode!!.builder.setSolidColor(resources.getColor(R.color.color99)))
                    vb.stvCode!!.text = "获取验证码" + secondsText + "S"
                }
            }

            override fun onTickFinishListener() {
                vb.stvCode!!.text = "获取验证码"
                vm.isDone = true
            }
        })
        countDown.start()
    }

    /**
     * Wires the login, text-change, password-visibility, code and agreement listeners; all of them
     * read the bound views directly rather than cached state.
     */
    override fun initClick() {
        vb.login.setOnClickListener {
            // The remember choice is saved on every tap, even when the login is blocked by the
            // agreement check.
            SpUtils.put("isRemember", vb.cbIsRemember?.isChecked)
            if (vb.readAgree!!.isChecked) {
                SpUtils.put("isReadAgreement", true)
                vm.Login(vb.username.text.toString().trim(), vb.password.text.toString().trim())
            } else {
                // An unticked agreement cancels the login and shakes the agreement row instead.
                val animation = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake)
                vb.llAgree!!.startAnimation(animation)
            }
        }
        vb.username.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                LogUtils.e(s.toString().trim().length)
                // A trimmed username longer than 10 characters counts as a full phone number and
                // colours the code button with the theme colour.
                if (s.toString().trim().length > 10) {
                    vb.stvCode!!.setBuilder(vb.stvCode!!.builder.setSolidColor(resources.getColor(R.color.colorTheme)))
                } else {
                    vb.stvCode!!.setBuilder(vb.stvCode!!.builder.setSolidColor(resources.getColor(R.color.color99)))
                }
                // The login button is enabled only when both fields pass: more than 10 username
                // characters and more than 5 password characters, all trimmed.
                if (s.toString().trim().length > 10 && vb.password.text?.trim()?.length!! > 5) {
                    setBtnOPen()
                } else {
                    setBtnClose()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        vb.password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().length > 5 && vb.username.text.trim().length > 10) {
                    setBtnOPen()
                } else {
                    setBtnClose()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        //是否显示密码详情
        vb.imgSw?.setOnClickListener {
            // While the password is shown, this re-masks it; otherwise it reveals it. The icon is
            // swapped each time, and the flag is flipped last.
            if (isShow) {
                vb.password.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                vb.imgSw!!.setImageResource(R.mipmap.open_eye)
            } else {
                vb.password.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                vb.imgSw!!.setImageResource(R.mipmap.close_eye)
            }
            isShow = !isShow
        }
        // DebounceListener wraps the click so that rapid repeated taps do not fire several code
        // requests.
        vb.stvCode!!.setOnClickListener(object : DebounceListener() {
            override fun onClick() {
                // This checks the raw, untrimmed length, unlike the watchers, so spaces count
                // toward the 11-character minimum.
                if (vb.username.length() < 11) {
                    showToast("请输入正确的手机号")
                    return
                }
                // A request is sent only when no countdown is running (isDone), and the countdown
                // starts immediately rather than waiting for codeResult.
                if (vm.isDone && vb.username.length() > 10) {
                    vm.getCode(vb.username.text.toString())
                    initCountDownTime()
                }
            }
        })
        vb.readAgree?.setmCheckListener {
            LogUtils.e("aaaaaa")
            // Ticking the agreement triggers the SDK initialisation; the guard keeps repeated
            // ticks from initialising it again.
            if(it) {
                if (!App.instance().getIsInitSdk()) {
                    App.instance().initSdk()
                }
            }
        }
    }

    override fun initData() {
        // Both documents are requested up front because the link spans show a popup only once the
        // matching LiveData holds a value.
        vm.getAgreement()
        vm.getPrivacy()
    }

    override fun initVM() {
        vm.loginResult.observe(this, Observer {
            if (vb.cbIsRemember?.isChecked == true) {
                // Credentials are persisted only when remember is checked; otherwise any stored
                // copies are removed, so unticking clears them after the next successful login.
                SpUtils.put("username", vb.username.text!!.trim().toString())
                SpUtils.put("password", vb.password.text!!.trim().toString())
            } else {
                SpUtils.removeKey("username")
                SpUtils.removeKey("password")
            }
            // The whole login result is stored as its string form under "token".
            SpUtils.put("token", it.toString())
            ActivityUtil.startActivity(mContext, MainActivity::class.java)
            // Finishing the activity removes the login screen from the back stack after navigating
            // to MainActivity.
            finish()
        })
        vm.codeResult.observe(this, Observer {
            showToast("验证码已发送")
        })
        vm.errorData.observe(this, Observer {
            LogUtils.e(it.errMsg)
        })
        vm.agreementResult.observe(this, Observer {

        })
        vm.privacyResult.observe(this, Observer {

        })
    }

    /**
     * Toggles the login view's smart clickable state; both text watchers and initView switch
     * between this and setBtnClose.
     */
    fun setBtnOPen() {
        vb.login.setSmartClickable(true)
    }

    fun setBtnClose() {
        vb.login.setSmartClickable(false)
    }

    /**
     * Attaches two ClickableSpans to the given builder in place and returns the same instance.
     */
    private fun setSpannableText(
        style: SpannableStringBuilder,
        agreementStart: Int,
        agreementEnd: Int,
        privacyStart: Int,
        privacyEnd: Int
    ): SpannableStringBuilder {
        val agreementSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A tap before getAgreement has delivered a result does nothing.
                if (vm.agreementResult.value != null) {
                    val popup = AgreementPopup(
                        mContext,
                        "《用户协议》",
                        vm.agreementResult.value?.content
                    )
                    // Prevents an outside tap from dismissing the popup, so it closes only through
                    // its confirm or cancel callbacks; the privacy popup does not set this.
                    popup.setOutSideDismiss(false)
                    popup.setOnPopuCommonClickListener(object : OnPopuCommonClickListener {
                            override fun onConfirmClickListener() {
                                // Confirming in the popup ticks the agreement checkbox, which also
                                // fires its check listener and the SDK initialisation.
                                vb.readAgree?.isChecked = true
                            }

                            override fun onCancelClickListener() {
                            }

                        })
                        .setPopupGravity(Gravity.CENTER).showPopupWindow()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the default link underline and applies the link colour.
                ds.isUnderlineText = false
                ds.color =
                    ContextCompat.getColor(applicationContext, R.color.color_009af1)
            }
        }
        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (vm.privacyResult.value != null) {
                    AgreementPopup(
                        mContext,
                        "《隐私政策》",
                        vm.privacyResult.value?.content
                    )
                        .setOnPopuCommonClickListener(object : OnPopuCommonClickListener {
                            override fun onConfirmClickListener() {
                                vb.readAgree?.isChecked = true
                            }

                            override fun onCancelClickListener() {
                            }

                        })
                        .setPopupGravity(Gravity.CENTER).showPopupWindow()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color =
                    ContextCompat.getColor(applicationContext, R.color.color_009af1)
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a span from becoming part
        // of the link.
        style.setSpan(agreementSpan, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        style.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return style
    }

}
