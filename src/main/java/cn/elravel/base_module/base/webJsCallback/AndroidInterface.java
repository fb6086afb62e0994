/*
 * Relays calls from WebView JavaScript to native code by passing a method name and a parameter
 * string, unchanged, to the listener given at construction.
 */
package cn.elravel.base_module.base.webJsCallback;

import android.webkit.JavascriptInterface;

public class AndroidInterface {

    private JsInterfaceListener jsInterface;

    public AndroidInterface(JsInterfaceListener jsInterface) {
        this.jsInterface = jsInterface;
    }

    /**
     * The WebView calls this on a thread other than the UI thread, so listeners that touch views
     * must move that work to the main thread.
     */
    @JavascriptInterface
    public void jsCallMethod(String methodName, String methodParams) {
        jsInterface.jsPullUpMethod(methodName, methodParams);
    }

    /**
     * Js 调用回调接口
     */
    public interface JsInterfaceListener {
        /**
         * js调用本地方法
         *
         * @param methodName   方法名
         * @param methodParams 方法参数
         */
        void jsPullUpMethod(String methodName, String methodParams);
    }
}
