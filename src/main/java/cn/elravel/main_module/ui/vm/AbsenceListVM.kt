/*
 * Fetches one page of absence records from MemberApi and hands the request to
 * BaseViewModel.launch, with loading and error display turned on and absenceList as the target.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.AbsenceBean
import cn.elravel.main_module.net.MemberApi

class AbsenceListVM : BaseViewModel(){
    var studentId = ""
    var absenceList = MutableLiveData<List<AbsenceBean>>()

    /**
     * page is passed to getAbsenceList unchanged, with no range check here.
     */
    fun getList(page: Int) {
        launch({
            RetrofitClient.getInstance().retrofit.create(MemberApi::class.java).getAbsenceList(page)
        }, absenceList,isShowLoading = true,isShowError = true)
    }
}
