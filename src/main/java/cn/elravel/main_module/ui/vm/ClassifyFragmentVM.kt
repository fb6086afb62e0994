/*
 * Holds no state or requests of its own and only extends BaseViewModel.
 */
package cn.elravel.main_module.ui.vm

import cn.elravel.base_module.base.BaseViewModel

class ClassifyFragmentVM  :BaseViewModel(){
}
