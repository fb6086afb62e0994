/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package cn.elravel.base_module.vm

import cn.elravel.base_module.base.BaseViewModel

class WebViewVm : BaseViewModel()
