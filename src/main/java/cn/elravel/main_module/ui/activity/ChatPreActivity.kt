/*
 * Shows the messages of an inquiry before the chat starts, then opens a one-to-one chat. initView
 * sets the view model's id from the value stored in MMKV under inquiryOrderId and stamps a display
 * time, and initData asks for the inquiry info. The chatInfo observer rebuilds one inflated row
 * per message and shows text, an image thumbnail or a video thumbnail, and tapping an image or
 * video thumbnail opens a preview screen. Tapping tvTochat calls receiveDiagnose. Its
 * chatMemberBean result stores the chat timing and status, starts the chat screen, tells the home
 * screen to refresh and closes this activity.
 */
package cn.elravel.main_module.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.event.EventMessage
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.base_module.utils.GlideUtils
import cn.elravel.main_module.R
import cn.elravel.main_module.StaticCode
import cn.elravel.main_module.databinding.ActivityChatPreBinding
import cn.elravel.main_module.databinding.ItemChatPreBinding
import cn.elravel.main_module.ui.vm.ChatPreVM
import cn.elravel.main_module.weight.ivpre.ImageVideoPreActivity
import cn.elravel.main_module.weight.ivpre.ImageVideoPreBean

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.MmkvUtils
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager

import org.greenrobot.eventbus.EventBus

/**
 * describe:问诊单信息页
 */
class ChatPreActivity : BaseActivity<ChatPreVM, ActivityChatPreBinding>() {
    override fun initView() {
        initTitleBar(vb.titleBar)
        vm.id = MmkvUtils.decodeString("inquiryOrderId")
        // Captured once, so every message row shows this same yyyy-MM-dd HH:mm:ss time rather than
        // a time per message.
        vm.time = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd HH:mm:ss")
    }

    override fun initClick() {
        //跳转到chat聊天页面
        vb.tvTochat.setOnClickListener {
            vm.receiveDiagnose()
        }

    }

    /**
     *
     * @param preImage String
     * @param videoUrl String?
     * @param type Int 999 普通视频，888普通图片
     */
    private fun toView(preImage: String?, videoUrl: String?, type: Int) {
        // Type 999 goes to VideoPreActivity with the thumbnail and video URL. Any other type, 888
        // for images, goes to ImageVideoPreActivity with a preview bean.
        if (type == 999) {//普通视频
            ActivityUtil.startActivity(mContext, Bundle().apply {
                putString("url_image", preImage)//图片
                putString("url_video", videoUrl)//视频地址
            }, VideoPreActivity::class.java)
        } else {//图片，视频播放
            val intent = Intent(TUIChatService.getAppContext(), ImageVideoPreActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bean = ImageVideoPreBean()
            bean.dataUrl = preImage
            bean.videoUrl = videoUrl
            // In the image case, videoUrl carries imageInfoArray[0].url, so that URL becomes both
            // the video and the origin path.
            bean.originImagePath = videoUrl
            bean.imgWidth = 608
            bean.imgHeight = 1312
            bean.type = type
            intent.putExtra("open_message_scan", bean)
            intent.putExtra("forward_mode", false)
            startActivity(intent)
        }
    }

    override fun initData() {
        vm.getChatPreInfo()
    }

    fun loadImage(url: String, image: ImageView) {
        // Glide loads the image scaled, and icon_err is shown when the load fails.
        GlideUtils.loadImageForScale(mContext, url, image, R.mipmap.icon_err)
    }


    /**
     * Starts the chat through the TUICore route name TUIC2CChatActivity as a non-pinned single
     * chat. It then posts REFRESH_HOME and finishes, so going back does not return to this page.
     */
    private fun toChat(userId: String, title: String, url: String? = null) {
        val bundle = Bundle()
        bundle.putInt("chatType", 1)
        bundle.putString("chatId", userId)
        bundle.putString("chatName", title)
        bundle.putBoolean("isTopChat", false)
        // A member without an avatar gets the default one.
        bundle.putString("faceUrl", if (url.isNullOrEmpty()) "https://im.sdk.cloud.tencent.cn/download/tuikit-resource/avatar/avatar_23.png" else url)
        TUICore.startActivity("TUIC2CChatActivity", bundle)
        EventBus.getDefault().post(EventMessage(StaticCode.REFRESH_HOME))
        finish()
    }

    override fun initVM() {
        vm.chatMemberBean.observe(this) {
            if (it != null) {
                LogUtils.e(it.toString())
                try {
                    // Stores the remaining time as expireTime minus currentServeTime, in the
                    // server's units. For example, 5000 and 2000 give 3000. Status "3" is stored
                    // alongside it.
                    MmkvUtils.encode("chatTime", it.expireTime - it.currentServeTime)
                    MmkvUtils.encode("chatStatus", "3")
                    // The string templates turn null account or nickname values into the text
                    // "null".
                    toChat("${it.toAccount}", "${it.toNickName}", it.toHeaderImgUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception while storing or starting the chat leaves the user on this
                    // page with an error toast.
                    this.showToast("当前问诊单返回参数有误")
                }
            }
        }
        vm.chatInfo.observe(this) {
            if (it != null) {
                vb.titleBar.centerTextView.text = "${it.memberName}"
                it.inquiryInfo.run {
                    if (this != null && this.isNotEmpty()) {
                        // Existing rows are cleared only when new messages arrive, so repeated
                        // emissions do not stack duplicates. A null or empty inquiryInfo keeps the
                        // current rows.
                        vb.llChat.removeAllViews()
                        this.forEach { bean ->
                            val binding = ItemChatPreBinding.inflate(layoutInflater, vb.llChat, false)
                            if (bean.msgType.equals("TIMTextElem")) {}
                            binding.tvTime.text = vm.time
                            // `it` here is the outer chatInfo value, so every row gets the same
                            // avatar from headImgUrl.
                            loadImageByUrl(binding.ivAvatar, it.headImgUrl)
                            // A msgType not listed here still adds a row, with the layout's
                            // default visibility.
                            when (bean.msgType) {
                                "TIMTextElem" -> {
                                    binding.rlMsg.visibility = View.VISIBLE
                                    binding.rlImageVideo.visibility = View.GONE
                                    binding.tvMsg.text = "${FaceManager.emojiJudge(bean.msgContent.text)}"
                                }
                                "TIMImageElem" -> {
                                    binding.rlMsg.visibility = View.GONE
                                    binding.rlImageVideo.visibility = View.VISIBLE
                                    binding.ivPlay.visibility = View.GONE
                                    // The thumbnail uses entry 0. A tap passes entry 1 as the
                                    // preview image and entry 0 as the video/origin URL, with type
                                    // 888.
                                    loadImageByUrlMax(binding.ivPic, bean.msgContent.imageInfoArray[0].url)
                                    binding.rlImageVideo.setOnClickListener {
                                        toView(bean.msgContent.imageInfoArray[1].url, bean.msgContent.imageInfoArray[0].url, 888)
                                    }
                                }
                                "TIMVideoFileElem" -> {
                                    binding.rlMsg.visibility = View.GONE
                                    binding.rlImageVideo.visibility = View.VISIBLE
                                    binding.ivPlay.visibility = View.VISIBLE
                                    // Video rows show the play icon over the thumbnail, and a tap
                                    // opens VideoPreActivity through type 999.
                                    loadImageByUrlMax(binding.ivPic, bean.msgContent.thumbUrl)
                                    binding.rlImageVideo.setOnClickListener {
                                        toView(bean.msgContent.thumbUrl, bean.msgContent.videoUrl, 999)
                                    }
                                }
                            }
                            vb.llChat.addView(binding.root)
                        }
                    }
                }
            }
        }

    }

}
