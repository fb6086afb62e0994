/*
 * Fetches integration info for one page through MemberApi and passes the request and
 * integrationBean to BaseViewModel's launch.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.IntegrationBean
import cn.elravel.main_module.net.MemberApi

class IntegrationVM : BaseViewModel() {

    var current: Int = 0
    /**
     * Starts at 1 and is read when getIntegrationBean runs, so set it before calling.
     */
    var page: Int = 1
    var integrationBean = MutableLiveData<IntegrationBean>()

    fun getIntegrationBean() {
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getIntegrationInfo(page)
        }, integrationBean, true, true)
    }

}
