/*
 * Shows a chat history screen: it reads an id from the launching intent, asks the view model to
 * load the records, and lists them in a RecyclerView. The view model's LiveData drive the screen:
 * one fills the title with the other party's nickname, the other replaces the rows. Each row shows
 * either a text bubble or a media thumbnail, placed right or left by comparing its toAccount with
 * the stored own id, and tapping media opens a preview screen. The observers call mAdapter, so
 * initRecycle must have assigned it before any data arrives.
 */
package cn.elravel.main_module.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.utils.ActivityUtil
import cn.elravel.base_module.utils.GlideUtils
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.main_module.R
import cn.elravel.main_module.bean.ChatRecordBean
import cn.elravel.main_module.databinding.ActivityChatRecordBinding
import cn.elravel.main_module.databinding.ItemChatRecordBinding
import cn.elravel.main_module.ui.vm.ChatRecordVM
import cn.elravel.main_module.weight.ivpre.ImageVideoPreActivity
import cn.elravel.main_module.weight.ivpre.ImageVideoPreBean
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dylanc.viewbinding.brvah.getBinding
import com.tencent.qcloud.tuikit.tuichat.TUIChatService

/**
 * 聊天记录
 */
class ChatRecordActivity : BaseActivity<ChatRecordVM, ActivityChatRecordBinding>() {

    lateinit var mAdapter: CommonAdapter

    var list = ArrayList<ChatRecordBean>()

    override fun initView() {
        initTitleBar(vb.titleBar)
        // A missing extra still yields a non-null value here, because Kotlin's toString on null
        // gives the text "null".
        vm.id = intent.getStringExtra("id").toString()
        initRecycle()

        vm.myHeadUrl = SpUtils.getString("myHeadUrl").toString()
        // The adapter compares each record's toAccount against this id to choose the side the
        // message is drawn on.
        vm.myId = SpUtils.getString("myId").toString()

    }

    private fun toView(preImage: String, videoUrl: String, type: Int) {
        // Videos (type 999) go to VideoPreActivity with both URLs in a Bundle. Any other type,
        // which here is only 888 for images, goes to ImageVideoPreActivity with an
        // ImageVideoPreBean extra.
        if (type == 999) {
            ActivityUtil.startActivity(
                mContext, Bundle().apply {
                    putString("url_image", preImage)
                    putString("url_video", videoUrl)
                }, VideoPreActivity::class.java
            )
        } else {
            val intent = Intent(
                TUIChatService.getAppContext(), ImageVideoPreActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val imageVideoPreBean = ImageVideoPreBean()
            imageVideoPreBean.setDataUrl(preImage)
            imageVideoPreBean.setVideoUrl(videoUrl)
            // The same URL is passed as data, video and origin path, because the adapter calls
            // this method with the record's fileUrl for both arguments.
            imageVideoPreBean.setOriginImagePath(videoUrl)
            imageVideoPreBean.setImgWidth(608)
            imageVideoPreBean.setImgHeight(1312)
            imageVideoPreBean.type = type
            intent.putExtra(
                "open_message_scan", imageVideoPreBean
            )
            intent.putExtra("forward_mode", false)
            startActivity(intent)
        }
    }


    override fun initData() {
        vm.getChatRecordList()
    }


    override fun initClick() {
    }


    fun loadImage(url: String, image: ImageView) {
        GlideUtils.loadImageForScale(mContext, url, image, R.mipmap.icon_err)
    }

    override fun initVM() {
        vm.chatMemberBean.observe(this) { bean ->
            if (bean != null) {
                LogUtils.e(bean.toString())
                vm.memberId = bean.toAccount.toString()
                vm.memberUrl = bean.toHeaderImgUrl.toString()
                vb.titleBar.centerTextView.text = bean.toNickName.toString()
            }
        }
        vm.chatRecordBeanList.observe(this) { list ->
            if (list != null) {
                // The adapter was built around this same list object in initRecycle, so it is
                // refilled in place rather than replaced, and a full refresh is then signalled.
                this.list.clear()
                this.list.addAll(list)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    fun initRecycle() {
        vb.recycler.layoutManager = LinearLayoutManager(mContext)
        mAdapter = CommonAdapter(R.layout.item_chat_record, list)
        vb.recycler.adapter = mAdapter
        // The empty layout shows whenever the backing list has no records, including before the
        // first load arrives.
        mAdapter.setEmptyView(R.layout.empty_layout)
        mAdapter.setOnItemClickListener { adapter, view, position ->

        }
    }

    inner class CommonAdapter(layoutResId: Int, data: MutableList<ChatRecordBean>?) :
        BaseQuickAdapter<ChatRecordBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: ChatRecordBean) {
            val binding = holder.getBinding(ItemChatRecordBinding::bind)

            // Rows are recycled, so each branch sets both containers. A contentType other than
            // these three changes neither, and the row keeps whatever visibility its holder had
            // before.
            when (item.contentType) {
                "Text" -> {
                    binding.rlMsg.visibility = View.VISIBLE
                    binding.rlImageVideo.visibility = View.GONE
                    binding.tvMsg.text = item.textContent.toString()
                }
                "Image" -> {
                    binding.rlMsg.visibility = View.GONE
                    binding.rlImageVideo.visibility = View.VISIBLE
                    binding.ivPlay.visibility = View.GONE
                    loadImageByUrlMax(binding.ivPic, item.fileUrl)
                    // The listener is set again on every bind so that it captures the current
                    // item, not one from an earlier use of the holder.
                    binding.rlImageVideo.setOnClickListener {
                        toView(item.fileUrl, item.fileUrl, 888)
                    }
                }
                "Video" -> {
                    binding.rlMsg.visibility = View.GONE
                    binding.rlImageVideo.visibility = View.VISIBLE
                    binding.ivPlay.visibility = View.VISIBLE
                    loadImageByUrlMax(binding.ivPic, item.fileUrl)
                    binding.rlImageVideo.setOnClickListener {
                        toView(item.fileUrl, item.fileUrl, 999)
                    }
                }
            }

            binding.tvTime.text = item.createTime.toString()

            // A record whose toAccount differs from myId is drawn on the right with doctorUrl. For
            // example, if myId is "A" and toAccount is "B", the row goes right; if toAccount is
            // "A", it goes left with patientUrl.
            if (item.toAccount != vm.myId) {
                // 医生消息
                loadImageByUrl(binding.ivAvatarRight, item.doctorUrl, R.mipmap.boy)
                // On the right side the bubble rounds its top-left corner by dp_8 and keeps the
                // top-right corner square. The left branch mirrors this.
                binding.tvMsg.builder = binding.tvMsg.builder.setTopLeftRadius(
                    resources.getDimension(
                        R.dimen.dp_8
                    ).toInt()
                ).setTopRightRadius(0)
                // INVISIBLE, not GONE, keeps the unused avatar's space, so bubbles on both sides
                // keep the same inset.
                binding.ivAvatar.visibility = View.INVISIBLE
                binding.ivAvatarRight.visibility = View.VISIBLE
                binding.rlImageVideo.gravity = Gravity.RIGHT
                binding.rlMsg.gravity = Gravity.RIGHT
            } else {
                // 患者消息
                loadImageByUrl(binding.ivAvatar, item.patientUrl, R.mipmap.boy)
                binding.tvMsg.setBuilder(
                    binding.tvMsg.getBuilder().setTopLeftRadius(0).setTopRightRadius(
                        resources.getDimension(
                            R.dimen.dp_8
                        ).toInt()
                    )
                )
                binding.ivAvatar.visibility = View.VISIBLE
                binding.ivAvatarRight.visibility = View.INVISIBLE
                binding.rlImageVideo.gravity = Gravity.LEFT
                binding.rlMsg.gravity = Gravity.LEFT
            }
        }
    }
}
