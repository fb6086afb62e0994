/*
 * Adds nothing to BaseViewModel; it is an empty subclass.
 */
package cn.elravel.main_module.ui.vm

import cn.elravel.base_module.base.BaseViewModel

class ItemFragmentVM : BaseViewModel()
