/*
 * Generic base fragment that builds its ViewModel and ViewBinding by reflection from the
 * subclass's type arguments, then runs setup hooks once per created view. onCreate resolves vm, vb
 * and mContext. onCreateView caches vb.root in contentView and runs init, initView, initClick,
 * initData and initVM in that order, but only while contentView is null. init wires the
 * ViewModel's loading and error LiveData to a progress dialog and toasts, and registers with
 * EventBus when the subclass opts in. onDestroyView undoes that registration and clears
 * contentView, so the next onCreateView reruns every hook on the same vb.
 */
package cn.elravel.base_module.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import cn.elravel.base_module.R
import cn.elravel.base_module.event.EventMessage
import cn.elravel.base_module.http.ErrorResult
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.base_module.utils.GlideUtils

import com.blankj.utilcode.util.ToastUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {
    lateinit var vm: VM
    lateinit var vb: VB
    var contentView: View? = null
    private var isViewCreated = false
    private var isUIVisible = false
    var isVisibleToUser: Boolean = false
    private var loadingDialog: ProgressDialog? = null

    lateinit var mContext: FragmentActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The concrete ViewModel and ViewBinding classes come from the subclass's type arguments
        val type = this.javaClass.genericSuperclass as ParameterizedType
        // Index 0 must be the concrete ViewModel class, so a subclass has to extend BaseFragment
        // directly with concrete type arguments, or the ParameterizedType cast above fails.
        vm = ViewModelProvider(this)[(type.actualTypeArguments[0]) as Class<VM>]
        val clzz = type.actualTypeArguments[1]
        // Generated ViewBinding classes expose a static inflate(LayoutInflater), so invoke gets a
        // null receiver.
        val method: Method = (clzz as Class<VB>).getMethod("inflate", LayoutInflater::class.java)
        vb = method.invoke(null, layoutInflater) as VB
        // Requires the host activity to be an AppCompatActivity, otherwise this cast throws.
        mContext = context as AppCompatActivity
        // The ViewModel gets the application context, not the activity.
        vm.context = context?.applicationContext
    }

    fun initTitleBar(titleBar: CommonTitleBar) {
        titleBar.setBackgroundResource(R.drawable.shape_bg)

    }

    fun showToast(msg: String) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Guard against rerunning setup while a cached view still exists.
        if (contentView == null) {
            contentView = vb.root
            init()
            initView()
            initClick()
            initData()
            initVM()
        }
        return contentView
    }

    private fun init() {
        if (getIsRegisterBus()) {
            EventBus.getDefault().register(this)
        }
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        vm.isShowLoading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                dismissLoding()
            }
        }
        vm.errorData.observe(viewLifecycleOwner) {
            // The toast depends on the show flag, but errorResult is called for every error.
            if (it.show) ToastUtils.showShort(it.errMsg)
            errorResult(it)
        }

    }

    abstract fun initVM()
    private fun showLoading() {
        // Created lazily; dismissLoding nulls it, so each loading phase gets a fresh dialog.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(mContext)
        }
        loadingDialog!!.show()
    }

    open fun loadImageByUrl(imageView: ImageView, path: String?, resourceId: Int = R.mipmap.icon_err) {
        if (path != null) {
            if (path.startsWith("http")) {
                GlideUtils.loadImage(mContext, path, imageView)
            } else {
                GlideUtils.loadImage(mContext, RetrofitClient.BASE_URL + path, imageView, resourceId)
            }
        } else {
            // A null path shows resourceId directly.
            GlideUtils.loadImage(mContext, resourceId, imageView, true);
        }
    }

    private fun dismissLoding() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }

    }

    /**
     * MAIN_ORDERED queues delivery onto the main thread, and receivedEvent then runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEventMainThread(msg: EventMessage) {
        receivedEvent(msg)
    }

    open fun receivedEvent(eventMessage: EventMessage){}


    open fun errorResult(errorResult: ErrorResult) {}

    /**
     * Subclasses return true to receive events; it must give the same answer in init and
     * onDestroyView so register and unregister pair up.
     */
    open fun getIsRegisterBus(): Boolean {
        return false
    }

    abstract fun initData()
    abstract fun initView()
    abstract fun initClick()

    override fun onDestroyView() {
        super.onDestroyView()
        if (getIsRegisterBus()) {
            EventBus.getDefault().unregister(this)
        }
        contentView = null

    }

}
