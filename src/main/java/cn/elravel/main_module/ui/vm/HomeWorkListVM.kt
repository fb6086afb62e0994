/*
 * Holds the filters for a homework query and the student list, each fetched through MemberApi and
 * passed with its MutableLiveData to BaseViewModel's launch. getHomeWorkList reads studentId, date
 * and page at call time, so set them first.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.main_module.bean.HomeWorkBean
import cn.elravel.main_module.bean.StudentBean
import cn.elravel.main_module.net.MemberApi
import java.util.HashMap

class HomeWorkListVM : BaseViewModel() {
    var studentList = MutableLiveData<List<StudentBean>>()
    var mapImage = HashMap<String, String>()
    var date: String = ""
    var commitResult = MutableLiveData<String>()
    var homeworkList = MutableLiveData<List<HomeWorkBean>>()
    var studentId: String = "0"
    var page: Int = 1

    /**
     * A new MemberApi proxy is created from the shared Retrofit instance on each call.
     */
    fun getHomeWorkList() {
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getHomeworkList(studentId, date, page)
        }, homeworkList, true, true)
    }

    fun getStudent() {
        launch({
            RetrofitClient.instance.retrofit.create(MemberApi::class.java).getMemberList()
        }, studentList, true, true)
    }


}
