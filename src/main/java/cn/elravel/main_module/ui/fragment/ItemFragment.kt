/*
 * Shows one second-level page: a title above a three-column grid of ClassifyBean entries made up
 * locally from the tab id. getInstance sets tabId and title as plain fields. initView hands
 * classifyBeanList to the grid adapter, and initData adds the entries to that list.
 */
package cn.elravel.main_module.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager

import cn.elravel.base_module.base.BaseFragment
import cn.elravel.main_module.R
import cn.elravel.main_module.bean.ClassifyBean
import cn.elravel.main_module.databinding.FragmentItemBinding
import cn.elravel.main_module.ui.vm.ItemFragmentVM

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * ItemFragment 二级目录 fragment
 */
class ItemFragment : BaseFragment<ItemFragmentVM, FragmentItemBinding>() {

    var tabId = 0
    var classifyBeanList: MutableList<ClassifyBean>? = mutableListOf()
    var title = ""

    companion object {
        fun getInstance(tabId: Int, title: String): ItemFragment {
            val itemFragment = ItemFragment()
            itemFragment.tabId = tabId
            itemFragment.title = title
            return itemFragment
        }
    }

    override fun initVM() {

    }

    override fun initView() {
        vb.tvTitle.text = title

        vb.rvClassify.layoutManager = GridLayoutManager(context, 3)
        vb.rvClassify.adapter =
            GridRecycleAdapter(R.layout.item_fragment_classify, classifyBeanList)
    }

    override fun initData() {
        val limit: Int
        // Even tab ids get 6 entries and odd ones get 10.
        limit = if (tabId % 2 == 0) {
            6
        } else {
            10
        }
        repeat(limit) {
            // Entry ids are tabId times the index, so tab 3 yields ids 0, 3, 6 up to 27, titled
            // 二级类目3-0 to 二级类目3-9. Tab 0 gives every entry id 0.
            classifyBeanList!!.add(ClassifyBean(tabId * it, "二级类目$tabId-$it"))
        }
    }

    override fun initClick() {

    }

    class GridRecycleAdapter(layoutResId: Int, data: MutableList<ClassifyBean>?) :
        BaseQuickAdapter<ClassifyBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: ClassifyBean) {
        }

    }
}
