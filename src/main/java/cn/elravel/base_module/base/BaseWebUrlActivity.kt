/*
 * Shows the web page named by the intent extra "url" inside an AgentWeb view, copying the page
 * title into the title bar. Page scripts can call android.finish() to close the activity after a
 * delay. When the page asks for a file, MWebChromeClient stores the WebView's callback in
 * mFilePathCallback and opens a single-image gallery picker. The picker's result or cancel answers
 * that callback once and clears the field. Activity lifecycle and key events are forwarded to
 * AgentWeb. The onActivityResult path answers either pending callback from results that arrive
 * under REQUEST_CODE.
 */
package cn.elravel.base_module.base

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout

import cn.elravel.base_module.databinding.ActivityBaseWebUrlBinding
import cn.elravel.base_module.utils.GlideEngine
import cn.elravel.base_module.vm.WebViewVm

import com.blankj.utilcode.util.LogUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseWebUrlActivity : BaseActivity<WebViewVm, ActivityBaseWebUrlBinding>() {
    lateinit var mAgentWeb: AgentWeb

    inner class JSInterface {
        @JavascriptInterface
        fun finish() {
            LogUtils.e("js关闭回调")
            close()
        }
    }

    override fun initView() {
        LogUtils.e(intent.getStringExtra("url"))
        // The web view is mounted into vb.webRoot filling it, asks the user before handing a link
        // to another app, and starts loading the "url" extra.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(vb.webRoot, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setWebChromeClient(MWebChromeClient(vb))
            .setWebViewClient(MWebClient(vb))
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //打开其他应用时，弹窗咨询用户是否前往其他应用
            .interceptUnkownUrl() //拦截找不到相关页面的Scheme
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .createAgentWeb()
            .ready()
            .go(intent.getStringExtra("url"))
        mAgentWeb.clearWebCache()
        mAgentWeb.webCreator.webView.settings.javaScriptEnabled = true
        // The bridge is registered as "android", so page script reaches it as
        // window.android.finish().
        mAgentWeb.webCreator.webView.addJavascriptInterface(JSInterface(), "android")
        initTitleBar(vb.titleBar)


    }

    fun close() {
        // Dispatchers.Main moves finish() onto the UI thread, after a 1500 ms pause.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1500)
            finish()
        }
    }

    /**
     * 自定义的WebChromeClient
     */
    inner class MWebChromeClient(var vb: ActivityBaseWebUrlBinding) : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Only a non-empty title replaces the title bar text, so a blank title keeps the
            // previous one.
            if (!title.isNullOrEmpty()) vb?.titleBar?.centerTextView?.setText(title);
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning true tells WebView the app now owns filePathCallback and must call
            // onReceiveValue on it exactly once.
            this@BaseWebUrlActivity.mFilePathCallback = filePathCallback;
            this@BaseWebUrlActivity.openImageActivity();
            return true;
        }
    }

    /**
     * 自定义的WebClient
     */
    inner class MWebClient(var vb: ActivityBaseWebUrlBinding) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb gets the key first, for example Back stepping through web history, and only
        // unhandled keys reach the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Holds the WebView's pending file request between onShowFileChooser and the picker's answer;
     * null means nothing is waiting.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    fun openImageActivity() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    val count = result?.size
                    // With max one selection, only the first item's path is parsed and returned as
                    // a one-element array.
                    if (count!! > 0) {
                        result?.get(0)
                        val path = result?.get(0)?.path
                        mFilePathCallback?.onReceiveValue(arrayOf(Uri.parse(path)))
                        mFilePathCallback = null
                    }
                }

                override fun onCancel() {
                    // Answering null tells WebView the request ended without a file, so the page
                    // can ask again.
                    mFilePathCallback?.onReceiveValue(null)
                    mFilePathCallback = null
                }
            });

    }

    /**
     * Single-URI callback, answered in onActivityResult only when no array callback is pending.
     */
    private var mValueCallback: ValueCallback<Uri?>? = null
    val REQUEST_CODE = 4563

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Nothing waits for a file, so the result is ignored.
            if (null == mValueCallback && null == mFilePathCallback) {
                return
            }
            val result: Uri? = if (data == null || resultCode != RESULT_OK) {
                null
            } else {
                data.data
            }
            // The array callback takes precedence over mValueCallback when both are set.
            if (mFilePathCallback != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (mValueCallback != null) {
                mValueCallback?.onReceiveValue(result)
                mValueCallback = null
            }
        }
    }

    fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE || mFilePathCallback == null) {
            return
        }
        // Stays null unless the result is RESULT_OK with data, so a cancelled pick reaches the
        // page as null.
        var results: Array<Uri?>? = null
        if (resultCode == RESULT_OK) {
            if (data != null) {
                val dataString = data.dataString
                val clipData = data.clipData
                if (clipData != null) {
                    // A multi-item pick fills one slot per clip item, for example 3 items give a
                    // 3-URI array.
                    results = arrayOfNulls(clipData.itemCount)
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }
                if (dataString != null){
                    LogUtils.e(dataString)
                }
                // When dataString is present it replaces any clip array, so 3 clip items plus a
                // dataString yield one URI.
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
        }
        // The array was built as Array<Uri?>, hence the unchecked cast to the callback's non-null
        // element type.
        @Suppress("UNCHECKED_CAST")
        mFilePathCallback?.onReceiveValue(results as Array<Uri>?)
        mFilePathCallback = null
    }


    /**
     * Empty overrides satisfy the base class's abstract hooks; all setup happens in initView.
     */
    override fun initClick() {

    }

    override fun initData() {

    }

    override fun initVM() {

    }


}
