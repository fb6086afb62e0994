/*
 * Fetches the notice list from MemberApi.getNotice and posts it to notifyList through
 * BaseViewModel.launch. The other fields (studentId, classId, page, type, postResult, currentPage)
 * are plain state kept for callers.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.NoticeBean
import cn.elravel.main_module.net.MemberApi

class NotifyActivityVM : BaseViewModel() {
    var studentId = ""
    var classId = ""
    var page = 1

    var postResult = MutableLiveData<String>()
    var notifyList = MutableLiveData<List<NoticeBean>>()
    var currentPage = MutableLiveData<Int>()

    fun getList(page: Int) {
        launch({ RetrofitClient.instance.retrofit.create(MemberApi::class.java).getNotice() }, notifyList, true, true)
    }

    var type = "2"
}
