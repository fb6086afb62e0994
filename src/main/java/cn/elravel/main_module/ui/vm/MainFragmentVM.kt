/*
 * Serves a paged project list through RetrofitClient's own service and keeps a fixed set of image
 * URLs. getAriticleList takes the page as an argument, not a field, so no paging state is stored
 * here; the request and articleList go to BaseViewModel's launch.
 */
package cn.elravel.main_module.ui.vm

import androidx.lifecycle.MutableLiveData
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.data.ListProjectBean
import cn.elravel.base_module.http.RetrofitClient

class MainFragmentVM : BaseViewModel() {
    var articleList = MutableLiveData<ListProjectBean>()
    /**
     * Six fixed image addresses, built once per view model and not loaded from the network here.
     */
    var imageUrls = listOf(
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1504437738,977218122&fm=26&gp=0.jpg",
            "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3162727223,3948089767&fm=26&gp=0.jpg",
            "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1486271666,307393547&fm=26&gp=0.jpg",
            "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1907109518,605497809&fm=26&gp=0.jpg",
            "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=2444510217,1891089714&fm=26&gp=0.jpg",
            "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2570023260,283529150&fm=26&gp=0.jpg"
    )


    /**
     * Goes through RetrofitClient's own create() rather than MemberApi; the page goes along as
     * pageNum.
     */
    fun getAriticleList(page: Int) {
        launch({
            RetrofitClient.instance.create().getListProject(page)
        }, articleList, true, true)
    }


}
