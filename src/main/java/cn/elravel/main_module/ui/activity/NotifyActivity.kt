/*
 * Shows a two-page notice screen whose tab strip and ViewPager stay in step, with the second page
 * holding a pull-to-refresh list of notices. initView inflates both page bindings, builds the
 * pager from their root views, and wires the second page's RecyclerView and refresh layout to
 * NotifyActivityVM. Refresh and load-more both call vm.getList. Every emission of vm.notifyList
 * reaches the observer in initVM, which stops the refresh animations and rebinds the shared list
 * that CommonAdapter renders. Each row's HTML body is turned into styled text with one shared
 * HtmlSpanner.
 */
package cn.elravel.main_module.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.utils.SoftHideKeyBoardUtil
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.main_module.R
import cn.elravel.main_module.bean.NoticeBean
import cn.elravel.main_module.bean.TabEntity
import cn.elravel.main_module.databinding.ActivityNotifyBinding
import cn.elravel.main_module.databinding.ViewPagerRecyclerBinding
import cn.elravel.main_module.ui.vm.NotifyActivityVM
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import net.nightwhistler.htmlspanner.HtmlSpanner
import java.util.Date

class NotifyActivity : BaseActivity<NotifyActivityVM, ActivityNotifyBinding>(),
    View.OnClickListener {

    /**
     * Root view of the first pager page; no recycler or refresh wiring is attached to it.
     */
    lateinit var binding: ViewPagerRecyclerBinding
    /**
     * Second pager page; its recycler and refresh layout carry the notice list, and initVM stops
     * its refresh animations.
     */
    lateinit var viewNotifyBinding: ViewPagerRecyclerBinding
    /**
     * Stays null until initRecycler runs, so the observer and other callers use safe calls on it.
     */
    var mAdapter: CommonAdapter? = null
    /**
     * Pages in pager order; indices match the tab positions set up in initTab.
     */
    val viewList = mutableListOf<View>()
    private var isFrom = 0
    /**
     * One spanner instance is reused for every row that convert binds.
     */
    var hspanner = HtmlSpanner()
    private fun initEdit() {
    }

    /**
     * The adapter is built over this same list object, so changing it in place and calling
     * notifyDataSetChanged is how rows update.
     */
    var list = ArrayList<NoticeBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        //遮住键盘挤压布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
    }
    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        initTitleBar(vb.titleBar)

        initTab()

        // Both bindings must be inflated before initViewPager, which reads their root views.
        binding = ViewPagerRecyclerBinding.inflate(layoutInflater)
        viewNotifyBinding = ViewPagerRecyclerBinding.inflate(layoutInflater)

        vm.classId = SpUtils.getString("classId").toString()
        initViewPager()
        initRecycler(viewNotifyBinding.recycler, viewNotifyBinding.refreshLayout)

    }
    /**
     * Tab positions 0 and 1 correspond to viewList indices 0 and 1.
     */
    private fun initTab() {
        val mTitles = arrayOf("发布公告", "公告列表")
        val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
        val getSelectedImg = intArrayOf(R.mipmap.icon1, R.mipmap.icon4)
        val getUnSelectedImg = intArrayOf(R.mipmap.icon4,R.mipmap.icon4)
        // The icon arrays are indexed in step with mTitles, so each must have at least as many
        // entries as there are titles.
        for (i in mTitles.indices) {
            mTabEntities.add(
                TabEntity(mTitles[i], getUnSelectedImg[i],getSelectedImg[i])
            )
        }
        vb.tab.setTabData(mTabEntities)

        // Tapping tab i shows page i; onPageSelected in initViewPager moves the tab back when the
        // user swipes, so the two stay matched.
        vb.tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vb.viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun initViewPager() {
        viewList.run {
            // Clearing first keeps the pager at two pages if this runs again.
            clear()
            TimeUtils.date2String(Date(), "yyyy-MM-dd")
            add(binding.root) // curentDate
            add(viewNotifyBinding.root) // list

        }
        // The adapter keeps a reference to viewList rather than copying it.
        val adapter = MyPageAdapter(viewList)
        vb.viewPager.run {
            setAdapter(adapter)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Swiping to page 1 sets tab 1; setting the same index the tab listener just set
                // keeps the two in agreement.
                override fun onPageSelected(position: Int) {
                    vb.tab.currentTab = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
        // Records page 0 as the current page in the view model when the pager is set up.
        vm.currentPage.value = 0
    }


    fun initRecycler(recycler: RecyclerView, refreshLayout: RefreshLayout) {
        recycler.layoutManager = LinearLayoutManager(mContext)
        // The adapter shares `list` with initVM, and mAdapter becomes non-null from this point.
        mAdapter = CommonAdapter(R.layout.item_notify, list)
        recycler.adapter = mAdapter
        mAdapter?.setEmptyView(R.layout.empty_layout)

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            val noticeBean = adapter.getItem(position) as NoticeBean
            bundle.putString("id", noticeBean.bulletinId)

        }
        refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        // Pull-down resets vm.page to 1 so that a later load-more continues from page 2.
        refreshLayout.setOnRefreshListener {
            //下拉刷新
            vm.page = 1
            vm.getList(1)
        }
        // Each load-more increments vm.page first, so the calls after a refresh request pages 2, 3
        // and so on.
        refreshLayout.setOnLoadMoreListener {
            //加载更多
            vm.page++
            vm.getList(vm.page)
        }
    }

    override fun initData() {
        vm.getList(1)
    }

    override fun initClick() {

    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    override fun initVM() {
        // 公告接口不分页，每次结果整体替换列表
        vm.notifyList.observe(this) {
            // Both finish calls run on every emission, whichever gesture started the request.
            viewNotifyBinding.refreshLayout.finishRefresh()
            viewNotifyBinding.refreshLayout.finishLoadMore()
            list.clear()
            // A null emission leaves the list empty, so the adapter shows the empty_layout view.
            it?.let { list.addAll(it) }
            mAdapter?.notifyDataSetChanged()
        }
    }


    inner class CommonAdapter(layoutResId: Int, data: MutableList<NoticeBean>?) :
        BaseQuickAdapter<NoticeBean, BaseViewHolder>(layoutResId, data) {
        /**
         * A null title or push time skips its setText call, so that view keeps whatever text it
         * already had.
         */
        override fun convert(helper: BaseViewHolder, item: NoticeBean) {
            item.bulletinTitle?.let { helper.setText(R.id.tv_type, "${it}") }
            try {
                // Every "http" in the text becomes "htp" before HtmlSpanner parses it. On an
                // exception the row shows the text unparsed, and the title and time are still bound.
                item.bulletinText?.let { helper.setText(R.id.tv_message, hspanner.fromHtml(it.replace("http","htp"))) }
            }catch (e:Exception){
                helper.setText(R.id.tv_message, item.bulletinText)
            }

            item.pushTime?.let { helper.setText(R.id.tv_name, it) }



        }
    }

    /**
     * Pages are fixed, already-built views rather than fragments, so the pager only attaches and
     * detaches them.
     */
    class MyPageAdapter(
        private var viewList: List<View> = ArrayList(),

    ) :
        PagerAdapter() {

        /**
         * The page view itself is returned as the key object that isViewFromObject compares.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(viewList[position])
            return viewList[position]

        }

        /**
         * Only detaches the view; it stays in viewList and is added back when the page is created
         * again.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(viewList[position])


        }

        override fun getCount(): Int {
            return viewList.size
        }

        /**
         * Identity comparison works because instantiateItem returned the view itself as the key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

    }
}
