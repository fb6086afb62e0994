/*
 * Loads the fan count and pages of the fan list through MemberApi, handing each request to the
 * base class's launch with the LiveData it targets. The list LiveData is private and reached
 * through getFenceList.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.FenceBean
import cn.elravel.main_module.net.MemberApi

/**
 * 我的粉丝：总数和分页列表
 */
class FenceListVM : BaseViewModel() {
    var fenceNum = MutableLiveData<Int>()
    private val fenceList = MutableLiveData<List<FenceBean>>()

    fun getFenceList(): MutableLiveData<List<FenceBean>> = fenceList

    fun getList(page: Int) {
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getFenceBeanList(page)
        }, fenceList, true, true)
    }

    fun getNum() {
        // Unlike getList, this passes false as launch's third argument.
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getFenceNum()
        }, fenceNum, false, true)
    }
}
