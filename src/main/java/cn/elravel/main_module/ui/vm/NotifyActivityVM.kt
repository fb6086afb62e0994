package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData

import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.main_module.bean.NoticeBean

class NotifyActivityVM : BaseViewModel() {
    /**
     * These ids are non-null Strings, so "not set" means empty, not null.
     */
    var studentId = ""
    var classId = ""
    var page = 1

    var postResult = MutableLiveData<String>()
    var notifyList = MutableLiveData<List<NoticeBean>>()
    var currentPage = MutableLiveData<Int>()

    fun getList(page: Int) {
        classId.isNullOrEmpty()
    }

    var type = "2"
}
