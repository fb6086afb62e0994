/*
 * Opens a screen that only sets up its title bar; data loading, click handling and view-model
 * observers are all left empty.
 */
package cn.elravel.main_module.ui.activity

import cn.elravel.base_module.base.BaseActivity
import cn.elravel.main_module.databinding.ActivityMyRecommendBinding
import cn.elravel.main_module.ui.vm.MyRecommendVM

class MyRecommendActivity : BaseActivity<MyRecommendVM, ActivityMyRecommendBinding>() {
    override fun initView() {
        initTitleBar(vb.titleBar)
    }

    override fun initData() {}

    override fun initClick() {}

    override fun initVM() {}

}
