/*
 * Shows a vertical tab bar beside a ViewPager2 whose pages are ItemFragment instances, one per
 * entry in tabList. initView fills tabList and adds a matching tab for each entry, then installs
 * the adapter, whose page count is read from tabList, so the list is filled first. Two listeners
 * keep the bar and the pager in step: picking a tab moves the pager, and a page change selects the
 * matching tab.
 */
package cn.elravel.main_module.ui.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import cn.elravel.base_module.base.BaseFragment
import cn.elravel.base_module.widget.ITabView
import cn.elravel.base_module.widget.QTabView
import cn.elravel.base_module.widget.TabView
import cn.elravel.base_module.widget.VerticalTabLayout
import cn.elravel.main_module.bean.TabBean
import cn.elravel.main_module.databinding.FragmentClassifyBinding
import cn.elravel.main_module.ui.vm.ClassifyFragmentVM

import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ClassifyFragment 体系界面
 */
class ClassifyFragment : BaseFragment<ClassifyFragmentVM, FragmentClassifyBinding>() {

    /**
     * Page source for FAdapter, where index i is both the tab at position i and the page at
     * position i.
     */
    var tabList = mutableListOf<TabBean>()

    override fun initVM() {

    }

    override fun initView() {
        // Makes 13 entries with ids 0 to 12 and titles 项目0 to 项目12, and each tab reads its title
        // back from the entry just added.
        repeat(13) {
            tabList.add(TabBean(it, "项目$it"))
            vb.vtabClassify.addTab(
                QTabView(mContext)
                    .setTitle(
                        ITabView.TabTitle.Builder()
                            .setContent(tabList[it].title.toString())
                            .build()
                    )
            )
        }

        vb.vtabClassify.addOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabView?, position: Int) {
                vb.viewpagerClassify.currentItem = position
            }

            override fun onTabReselected(tab: TabView?, position: Int) {

            }
        })

        vb.viewpagerClassify.adapter = FAdapter(this@ClassifyFragment)

        vb.viewpagerClassify.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                vb.vtabClassify.setTabSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
    }

    override fun initData() {

    }

    override fun initClick() {

    }


    inner class FAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return tabList.size
        }

        override fun createFragment(position: Int): Fragment {
            // Each page receives its position as its tab id, along with that entry's title.
            return ItemFragment.getInstance(position,tabList[position].title!!)
        }

    }

}
