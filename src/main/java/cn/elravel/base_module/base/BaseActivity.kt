/*
 * Generic activity base that builds its ViewModel and ViewBinding by reflection from the
 * subclass's type arguments and sets the binding's root as the content view. It then runs the
 * fixed hook order init, initView, initClick, initData, initVM. init wires the ViewModel's loading
 * flag to a ProgressDialog and its error LiveData to a toast plus the errorResult hook. EventBus
 * is registered and unregistered only when getIsRegisterBus returns true, and events reach
 * subclasses through receivedEvent. Helpers resolve relative paths against RetrofitClient.BASE_URL
 * for URLs and Glide image loads.
 */
package cn.elravel.base_module.base

import android.app.ProgressDialog
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import cn.elravel.base_module.R
import cn.elravel.base_module.event.EventMessage
import cn.elravel.base_module.http.ErrorResult
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.base_module.utils.GlideUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {
    lateinit var vm: VM
    lateinit var vb: VB
    private var loadingDialog: ProgressDialog? = null
    lateinit var mContext: FragmentActivity
    var isFullScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every screen is forced to portrait unless the subclass overrides isNeedLandscape to
        // return true.
        if (!isNeedLandscape() && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (getIsSoftInput()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        // The concrete activity must extend BaseActivity directly with concrete type arguments,
        // for example LoginActivity : BaseActivity<LoginVM, ActivityLoginBinding>. Otherwise this
        // cast or the Class casts below fail at runtime.
        val type = this.javaClass.genericSuperclass as ParameterizedType
        //反射获取ViewModel
        val viewModelClass = type.actualTypeArguments[0] as Class<VM>
        // The ViewModel is scoped to this activity and gets the application context rather than
        // the activity, so it does not hold the activity after destruction.
        vm = ViewModelProvider(this).get(viewModelClass)
        vm.context = applicationContext

        // 反射获取ViewBinding
        val clazz = type.actualTypeArguments[1] as Class<VB>
        // View binding classes expose a static inflate(LayoutInflater), so the method is invoked
        // with a null receiver.
        val method = clazz.getMethod("inflate", LayoutInflater::class.java)
        vb = method.invoke(null, layoutInflater) as VB
        setContentView(vb.root)
        mContext = this
        // init runs first so the loading and error observers exist before the subclass hooks can
        // trigger ViewModel work. initVM runs last, after views and data are set up.
        init()
        initView()
        initClick()
        initData()
        initVM()
    }

    open fun isNeedLandscape() = false

    open fun getIsRegisterBus(): Boolean = false

    /**
     * 是否在进入页面时隐藏软键盘
     */
    open fun getIsSoftInput(): Boolean = true

    fun setLandscapeScreen() {
        //设置全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        //设置刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = window.attributes
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
        }

        //设置横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun cancelLandscapeScreen() {
        //取消横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        //取消全屏
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    abstract fun initVM()

    abstract fun initView()

    abstract fun initClick()

    abstract fun initData()

    open fun errorResult(errorResult: ErrorResult) {}

    open fun receivedEvent(msg: EventMessage) {}

    /**
     * Any string starting with "http", https included, is returned unchanged. Otherwise it is
     * appended to BASE_URL, so "img/a.png" becomes BASE_URL + "img/a.png".
     */
    open fun getUrl(url: String): String {
        if (url.startsWith("http"))
            return url
        else return RetrofitClient.BASE_URL + url
    }

    open fun setSpanText(
        text: String,
        start: Int,
        colorId: Int,
        textView: TextView
    ) {
        // Colors the text from start through its end. For "Total: 5" with start 7 only "5" is
        // colored, and start must lie within 0..text.length.
        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(colorId))
        val stringBuilder = SpannableStringBuilder(text)
        stringBuilder.setSpan(foregroundColorSpan, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = stringBuilder
    }

    open fun get2String(n: Int): String {
        // Pads to two digits, so 5 becomes " 5" and then "05". Values of two or more digits, such
        // as 12 or 123, are returned as is.
        return String.format("%2d", n).replace(" ", "0")
    }

    open fun loadImageByUrl(
        imageView: ImageView,
        path: String?,
        resourceId: Int = R.mipmap.icon_err
    ) {
        // A null path loads the fallback resource, a path starting with "http" is loaded directly,
        // and any other path is prefixed with BASE_URL.
        if (path != null) {
            if (path.startsWith("http")) {
                GlideUtils.loadImage(mContext, path, imageView, resourceId)
            } else
            //使用glide方法加载
                GlideUtils.loadImage(mContext, RetrofitClient.BASE_URL + path, imageView, resourceId)
        } else
            GlideUtils.loadImage(mContext, resourceId, imageView, true)
    }

    open fun loadImageByUrlMax(
        imageView: ImageView,
        path: String?,
        resourceId: Int = R.mipmap.icon_err,
        maxF: Float = 150F
    ) {
        if (path != null) {
            if (path.startsWith("http")) {
                // override makes Glide size the image to a maxF-dp square converted to pixels,
                // which is 150dp by default.
                Glide.with(mContext).load(path).override(SizeUtils.dp2px(maxF), SizeUtils.dp2px(maxF)).into(imageView)
            } else
            //使用glide方法加载
                Glide.with(mContext).load(RetrofitClient.BASE_URL + path).override(SizeUtils.dp2px(maxF), SizeUtils.dp2px(maxF)).into(imageView)
        } else
            GlideUtils.loadImage(mContext, resourceId, imageView, true)
    }

    /**
     * @param imageView  imageView
     * @param path       path
     * @param resourceId 默认图片
     * @param isFit      是否自适应
     */
    open fun loadImageByUrl(
        imageView: ImageView,
        path: String?,
        resourceId: Int = R.mipmap.icon_err,
        isFit: Boolean = false
    ) {
        // isFit selects the GlideUtils overloads that take the true flag for remote paths. A null
        // path loads resourceId the same way in both branches.
        if (isFit) {
            if (path != null) {
                if (path.startsWith("http")) {
                    GlideUtils.loadImage(mContext, path, imageView, true)
                } else
                //使用glide方法加载
                    GlideUtils.loadImage(mContext, RetrofitClient.BASE_URL + path, imageView, true)
            } else
                GlideUtils.loadImage(mContext, resourceId, imageView)
        } else {
            if (path != null) {
                if (path.startsWith("http")) {
                    GlideUtils.loadImage(mContext, path, imageView)
                } else
                //使用glide方法加载
                    GlideUtils.loadImage(mContext, RetrofitClient.BASE_URL + path, imageView)
            } else
                GlideUtils.loadImage(mContext, resourceId, imageView)
        }
    }

    /**
     * MAIN_ORDERED delivers each event on the main thread in posting order. Events arrive only if
     * this activity was registered in init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEventMainThread(msg: EventMessage) {
        receivedEvent(msg)
    }

    open fun initTitleBar(titleBar: CommonTitleBar) {
        titleBar.setBackgroundResource(R.drawable.shape_bg)
        titleBar.leftCustomView?.setOnClickListener { onBackPressed() }
    }

    /**
     * The extension compiles to a JVM method taking CommonTitleBar as its first parameter, which
     * would clash with the member initTitleBar(CommonTitleBar) without the distinct JVM name.
     */
    @JvmName("initTitleBarOf")
    fun CommonTitleBar.initTitleBar() = initTitleBar(this)

    fun showToast(msg: String) {
        try {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init() {
        // The observers are bound to this activity's lifecycle, so toggling isShowLoading shows or
        // hides the dialog only while the activity is active.
        vm.isShowLoading.observe(this) {
            if (it) showLoading()
            else dismissLoading()
        }

        // The toast appears only when the error's show flag is set, but errorResult is called for
        // every error.
        vm.errorData.observe(this) {
            if (it.show)
                ToastUtils.showShort(it.errMsg)
            errorResult(it)
        }

        if (getIsRegisterBus()) {
            //注册事件并处理消息
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 显示进度框
     */
    fun showLoading() {
        // The dialog is created lazily. Because dismissLoading clears the reference, the next
        // showLoading builds a fresh one.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(this)
        }
        //设置消息
        loadingDialog!!.setMessage("加载中...")
        //显示
        loadingDialog!!.show()
    }

    /**
     * 隐藏进度框
     */
    fun dismissLoading() {
        // Safe to call when no dialog exists. onDestroy relies on this to close any dialog still
        // showing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        // Unregistering uses the same condition as registering, so getIsRegisterBus must return
        // the same value in init and in onDestroy.
        if (getIsRegisterBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

}
