package cn.elravel.main_module.ui.popuwindow

import android.content.Context
import cn.elravel.main_module.R

/**
 * 用户协议 / 隐私政策弹窗（布局 popu_agreement，内容可滚动）
 */
class AgreementPopup(context: Context, title: String, content: String?) :
    CommonPopup(context, title, content, R.layout.popu_agreement)
