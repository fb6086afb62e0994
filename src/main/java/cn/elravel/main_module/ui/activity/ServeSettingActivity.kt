/*
 * Loads one service-settings record through ServeSettingVM, lets the user edit it and saves it
 * back. initData asks for the record. The settingInfo observer copies its three flags and two
 * prices into the widgets and stores teamId and id on the view model. The save click reads the
 * same widgets and those ids into a JsonObject for commitSetting.
 */
package cn.elravel.main_module.ui.activity

import android.view.View
import com.google.gson.JsonObject
import cn.elravel.base_module.base.BaseActivity
import cn.elravel.main_module.databinding.ActicityServeSettingBinding
import cn.elravel.main_module.ui.vm.ServeSettingVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 服务设置
 */
class ServeSettingActivity : BaseActivity<ServeSettingVM, ActicityServeSettingBinding>() {
    override fun initView() {
        initTitleBar(vb!!.titleBar)
    }

    override fun initClick() {
        vb!!.stvBtn.setOnClickListener(View.OnClickListener
        {
            val jsonObject = JsonObject()
            // A checked switch is sent as "1" and an unchecked one as "0", the same encoding the
            // settingInfo observer reads back.
            jsonObject.addProperty("inquiryTotalFlag", if (vb!!.switchButton1.isChecked) "1" else "0")
            jsonObject.addProperty("inquiryImageTextFlag", if (vb!!.switchButton2.isChecked) "1" else "0")
            jsonObject.addProperty("inquiryPhoneFlag", if (vb!!.switchButton3.isChecked) "1" else "0")
            jsonObject.addProperty("imgMoney", vb!!.editPriceImage.text.toString())
            // sid and id are the values the settingInfo observer stored, so the save targets the
            // record that was loaded.
            jsonObject.addProperty("teamId", vm!!.sid)
            jsonObject.addProperty("id", vm!!.id)
            jsonObject.addProperty("phoneMoney", vb!!.editPricePhone.text.toString())
            vm!!.commitSetting(jsonObject)
        })
    }

    override fun initData() {
        vm!!.getServeSetting()
    }

    override fun initVM() {
        vm!!.commitInfo.observe(this) { showToast("修改成功") }
        vm!!.settingInfo.observe(this) { bean ->
            if (bean != null) {
                // Only a flag whose string form is exactly "1" turns a switch on; "0" or any other
                // value leaves it off.
                vb!!.switchButton1.isChecked = bean.inquiryTotalFlag.toString() == "1"
                vb!!.switchButton2.isChecked = bean.inquiryImageTextFlag.toString() == "1"
                vb!!.switchButton3.isChecked = bean.inquiryPhoneFlag.toString() == "1"
                vb!!.editPriceImage.setText(bean.imgMoney.toString())
                vb!!.editPricePhone.setText(bean.phoneMoney.toString())
                vm!!.sid = bean.teamId.toString()
                vm!!.id = bean.id.toString()
            }
        }
        vm!!.errorData.observe(this) { }
    }

    fun close() {
        // Finishes the activity 1500 ms after the call without blocking the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1500)
            //关闭页面
            finish()

        }

    }


}
