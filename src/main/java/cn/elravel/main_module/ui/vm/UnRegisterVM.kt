package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.net.MemberApi

class UnRegisterVM : BaseViewModel() {
    var result = MutableLiveData<String>()

    /**
     * result is the LiveData handed to launch for the unregister call; isShowLoading and isShowError are both
     * enabled.
     */
    fun unregister() {
        launch(
            {
                RetrofitClient.getInstance().getRetrofit().create(MemberApi::class.java).unregister()
            },
            result,
            isShowLoading = true,
            isShowError = true
        )
    }
}
