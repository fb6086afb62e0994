/*
 * Declares a view model with nothing beyond what BaseViewModel supplies.
 */
package cn.elravel.main_module.ui.vm

import cn.elravel.base_module.base.BaseViewModel

class MyRecommendVM : BaseViewModel() {

}
