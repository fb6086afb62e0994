/*
 * Shows a points screen with two tabs that share one list and two summary fields. The selected tab
 * index is stored in vm.current, and the integrationBean observer reads it to decide which half of
 * the single response fills the list and the summary. Refresh, load-more and tab selection all
 * call vm.getIntegrationBean() without a page number. Each result clears and refills the list, so
 * the screen always shows one response at a time.
 */
package cn.elravel.main_module.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import cn.elravel.base_module.base.BaseActivity
import cn.elravel.main_module.R
import cn.elravel.main_module.bean.MonthIntegration
import cn.elravel.main_module.bean.TabEntity
import cn.elravel.main_module.databinding.ActivityIntegrationBinding
import cn.elravel.main_module.ui.vm.IntegrationVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

class IntegrationActivity : BaseActivity<IntegrationVM, ActivityIntegrationBinding>() {

    /**
     * The integrationBean observer rebuilds this list from scratch on each result and then
     * notifies the adapter built over it.
     */
    var list: ArrayList<MonthIntegration> = ArrayList()
    override fun initView() {
        initTitleBar(vb.titleBar)
        list.add(MonthIntegration())

        iniRecycle()
    }

    private fun iniRecycle() {
        vb.refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        vb.refreshLayout.setRefreshFooter(ClassicsFooter(mContext))

        listAdapapter = CommonAdapter(R.layout.item_integration_view, list)
        vb.rvFragmentMessage.adapter = listAdapapter
        listAdapapter!!.setOnItemClickListener { adapter, view, position ->
        }

        vb.rvFragmentMessage.layoutManager= LinearLayoutManager(mContext)

        listAdapapter?.setEmptyView(R.layout.empty_layout);

        // Both gestures send the same request, and the observer clears the list on every result,
        // so load-more reloads the list instead of appending to it.
        vb.refreshLayout.setOnRefreshListener {
            vm.getIntegrationBean()
        }

        vb.refreshLayout.setOnLoadMoreListener {
            vm.getIntegrationBean()
        }

        initTab()
    }

    private fun initTab() {
        // Tab positions 0 and 1 are the only vm.current values that the observer handles.
        val tabTitles = arrayOf("问诊积分", "佣金积分")
        val tabEntityList = ArrayList<CustomTabEntity>()
        val selectedIcons = intArrayOf(R.mipmap.icon1, R.mipmap.icon4)
        val unselectedIcons = intArrayOf(
            R.mipmap.icon4,
            R.mipmap.icon4
        )
        // tabTitles, selectedIcons and unselectedIcons must stay the same length, since all three are indexed by
        // the titles' indices.
        for (i in tabTitles.indices) {
            tabEntityList.add(TabEntity(tabTitles[i], unselectedIcons[i], selectedIcons[i]))
        }
        vb.tab.setTabData(tabEntityList)

        vb.tab.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // vm.current is set before the request, so the observer reads the new tab when the
                // response arrives.
                vm.current=position
                vm.getIntegrationBean()
            }

            // Reselecting the current tab triggers no reload.
            override fun onTabReselect(position: Int) {
            }

        })
    }

    private fun testData(position: Int) {
        list.clear()
        if (position == 0)
            list.add(MonthIntegration())
        else {
            list.add(MonthIntegration())
            list.add(MonthIntegration())
            list.add(MonthIntegration())
        }

        listAdapapter?.notifyDataSetChanged()
    }

    override fun initData() {
        vm.getIntegrationBean()
    }

    override fun initClick() {
    }

    override fun initVM() {
        vm.integrationBean.observe(this) {
            // Both indicators are finished on every emission, because either gesture may have
            // started the request.
            vb.refreshLayout.finishRefresh()
            vb.refreshLayout.finishLoadMore()
            if (it != null) {
                // The month header and the total points come from the response's top level and are
                // shown on both tabs.
                vb.tvMonth.setText(it.month.toString() + "月积分")
                vb.tvIntegral.setText("+" + it.integral)

                // Tab 0 takes integralList, orderNum and integralSum; tab 1 takes the commission
                // counterparts. Any other value leaves the list unchanged, but the adapter is
                // still notified.
                if (vm.current == 0) {
                    list.clear()
                    val integralList = it.integralList
                    // A null list leaves the list empty after the clear above.
                    if (integralList != null) {
                        list.addAll(integralList)
                    }
                    vb.orderNum.setText(it.orderNum.toString())
                    vb.integrationNum.setText(it.integralSum.toString())

                }

                if (vm.current == 1) {
                    list.clear()
                    val commissionList = it.commissionList
                    if (commissionList != null) {
                        list.addAll(commissionList)
                    }

                    vb.orderNum.setText(it.commissionOrderNum.toString())
                    vb.integrationNum.setText(it.commissionIntegralSum.toString())
                }
                listAdapapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Assigned in iniRecycle; any access before that, such as an earlier emission reaching the
     * observer, throws UninitializedPropertyAccessException.
     */
    lateinit var listAdapapter: CommonAdapter

    /**
     * A nested class, not an inner one, since it only binds the item fields and needs nothing from
     * the activity.
     */
    class CommonAdapter(layoutResId: Int, data: MutableList<MonthIntegration>) :
        BaseQuickAdapter<MonthIntegration, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: MonthIntegration) {
            holder.setText(R.id.integration_num, item.integralSum.toString())
            holder.setText(R.id.order_num, item.orderNum.toString())
            holder.setText(R.id.tv_year,item.year.toString())
            holder.setText(R.id.tv_month,item.month.toString())
        }
    }

}
