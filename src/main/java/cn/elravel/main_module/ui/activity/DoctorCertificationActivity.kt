/*
 * Runs a three-page doctor certification form whose current step lives in vm.currentPage. One
 * button checks the fields of the current page and then either advances (redrawn by checkPage) or,
 * on page 3, builds a JSON body for vm.commitDoctor. Avatar and ID-card images are picked one at a
 * time and uploaded with a fixed tag. Certificate images come from a grid picker, and checkUpload
 * keeps vm.imageList in step with that selection, uploading each new image with its local path as
 * the tag. The uploadInfo observer routes each upload reply by tag back into the view model, and
 * loaded doctor info prefills every field and list.
 */
package cn.elravel.main_module.ui.activity

import android.app.Activity
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.interfaces.DebounceListener
import cn.elravel.main_module.R
import cn.elravel.main_module.bean.TempBean
import cn.elravel.main_module.databinding.ActivityDoctorCertificationBinding
import cn.elravel.base_module.utils.GlideEngine
import cn.elravel.main_module.ui.adapter.GridImageAdapter
import cn.elravel.main_module.ui.layoutmanger.FullyGridLayoutManager
import cn.elravel.main_module.ui.vm.DoctorCertificationVM
import cn.elravel.main_module.utils.IDCardUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.VideoPlayerEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.language.LanguageConfig
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

class DoctorCertificationActivity : BaseActivity<DoctorCertificationVM, ActivityDoctorCertificationBinding>() {
    /**
     * Log tag used by analyticalSelectResults when it prints each picked file.
     */
    val tag = DoctorCertificationActivity::class.java.simpleName
    /**
     * Certificate grid picker accepts images only.
     */
    private val chooseMode = SelectMimeType.ofImage()
    lateinit var selectorStyle: PictureSelectorStyle
    private var imageEngine: ImageEngine? = null
    /**
     * Caps both the grid picker and the adapter at 9 images; analyticalSelectResults compares a
     * result's size with the adapter's limit.
     */
    val maxSelectNum = 9
    /**
     * Backing list handed to GridImageAdapter; initVM and analyticalSelectResults change the
     * adapter's data and then notify it.
     */
    private val mData = ArrayList<LocalMedia>()
    private var videoPlayerEngine: VideoPlayerEngine<*>? = null
    lateinit var mHomeAdapter: GridImageAdapter
    override fun initView() {
        initTitleBar(vb.titleBar)
        initSelectPic() // 设置图片选择器参数
    }

    /**
     * One button drives all three pages, so its click handler branches on vm.currentPage and runs
     * only that page's checks.
     */
    override fun initClick() {
        vb.stvBtn.setOnClickListener(object : DebounceListener() {
            override fun onClick() {
                // The first failing check shows its toast and returns, so only one problem is
                // reported per tap. ID-card ids shorter than 6 characters count as not uploaded.
                if (vm.currentPage == 3) {
                    if (vm.headUrl.isEmpty()) {
                        showToast("请上传头像！")
                        return
                    } else if (vm.carzId.length < 6) {
                        showToast("请上传身份证正面！")
                        return
                    } else if (vm.carfId.length < 6) {
                        showToast("请上传身份证反面！")
                        return
                    } else if (vm.imageList.isEmpty()) {
                        showToast("请上传执业证、资格证、职称证！")
                        return
                    } else if (vm.imageList.any { it.id.isNullOrEmpty() }) {
                        showToast("证书图片未上传完成！")
                        return
                    }
                    // Each value is read from its view through a string template, so a null text
                    // would be sent as the word null.
                    val jsonObject = JsonObject().apply {
                        addProperty("name", "${vb.sEditName.text}")
                        addProperty("idNo", "${vb.sEditCardId.text}")
                        addProperty("gender", "${vb.sEditSex.text}")
                        addProperty("birthday", "${vb.sEditBithday.text}")
                        addProperty("address", "${vb.stvAddress.text}")
                        addProperty("hospitalName", "${vb.sEditHospital.text}")
                        addProperty("hdepartmentName", "${vb.sEditSubject.text}")
                        addProperty("jobTitle", "${vb.sEditProfessional.text}")
                        addProperty("goodAt", "${vb.editCause.text}")
                        addProperty("introduction", "${vb.editContent.text}")
                        addProperty("imgUrl", "${vm.headUrl}")
                        addProperty("idNoFrontUrl", "${vm.carzId}")
                        addProperty("idNoBackUrl", "${vm.carfId}")
                        val array = JsonArray()
                        for (bean in vm.imageList) {
                            // These are ids, not urls: either server ids from upload replies or
                            // ids of loaded certificates. Entries whose upload has not come back
                            // yet were refused above.
                            array.add(bean.id)
                        }
                        add("certUrlList", array)
                    }
                    vm.commitDoctor(jsonObject)
                } else if (vm.currentPage == 1) {
                    if (vb.sEditName.text?.isEmpty() == true) {
                        showToast("姓名不能为空！")
                        return
                    } else if (vb.sEditCardId.text?.isEmpty() == true) {
                        showToast("身份证号不能为空！")
                        return
                    } else if (vb.sEditHospital.text?.isEmpty() == true) {
                        showToast("就职医院不能为空！")
                        return
                    } else if (vb.sEditSubject.text?.isEmpty() == true) {
                        showToast("所属科室不能为空！")
                        return
                    } else if (vb.sEditProfessional.text?.isEmpty() == true) {
                        showToast("职称不能为空！")
                        return
                    } else if (vb.editCause.text?.isEmpty() == true) {
                        showToast("擅长领域不能为空！")
                        return
                    }
                    // Page changes always go through checkPage so that visibility and the button
                    // label follow the new page.
                    vm.currentPage++
                    checkPage()
                } else if (vm.currentPage == 2) {
                    if (vb.editContent.text?.isEmpty() == true) {
                        showToast("个人简介不能为空！")
                        return
                    }
                    vm.currentPage++
                    checkPage()
                }
            }
        })
        // The counters only display length against 50 and 500; nothing in these watchers stops
        // longer input.
        vb.editCause.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                vb.tvCauseNum.text = "${s?.length}/50"
            }
        })
        vb.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                vb.tvContentNum.text = "${s?.length}/500"
            }

        })
        // The ID number is checked only when it is exactly 18 characters long. A valid number
        // fills birthday and sex through IDCardUtil, and an invalid one shows a toast. At any
        // other length the watcher does nothing.
        vb.sEditCardId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 18)
                    if (RegexUtils.isIDCard18(s)) {
                        vb.sEditBithday.setText(IDCardUtil.getBirthday("${s}"))
                        vb.sEditSex.setText(IDCardUtil.getSex("${s}"))
                    } else {
                        showToast("请输入正确的身份证号")
                    }
            }
        })
        // The sheet's item positions follow the order of the addItem calls below, so the when
        // mapping and the list must be reordered together.
        vb.sEditProfessional.setOnClickListener {
            val build = QMUIBottomSheet.BottomListSheetBuilder(mContext)
            build.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setTitle("选择班级")
                .setAddCancelBtn(false)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    dialog.dismiss()

                    when (position) {
                        0 -> {
                            vb.sEditProfessional.setText("医师")
                        }
                        1 -> {
                            vb.sEditProfessional.setText("主任医师")
                        }
                        2 -> {
                            vb.sEditProfessional.setText("副主任医师")
                        }
                        3 -> {
                            vb.sEditProfessional.setText("主治医师")
                        }
                    }
                }
            build.addItem("医师")
            build.addItem("主任医师")
            build.addItem("副主任医师")
            build.addItem("主治医师")
            build.build().show()
        }
        // The second argument becomes the upload tag, and the uploadInfo observer matches it to
        // decide which view model fields receive the reply.
        vb.ivAvatar.setOnClickListener { view ->
            selectPic(view as ImageView,"headUrl")
        }
        vb.ivCardF.setOnClickListener { view ->
            selectPic(view as ImageView,"cardf")
        }
        vb.ivCardZ.setOnClickListener { view ->
            selectPic(view as ImageView,"cardz")
        }
    }

    /**
     * Sets up the certificate grid with 4 columns and 8dp spacing, and wires adapter callbacks
     * that open the picker and keep vm.imageList aligned on removal.
     */
    fun initSelectPic() {
        selectorStyle = PictureSelectorStyle()
        imageEngine = GlideEngine.createGlideEngine()
        val gridLayoutManager = FullyGridLayoutManager(
            this@DoctorCertificationActivity, 4,
            GridLayoutManager.VERTICAL, false
        )
        vb.recycler.setLayoutManager(gridLayoutManager)
        mHomeAdapter = GridImageAdapter(mContext, mData)
        mHomeAdapter.setSelectMax(maxSelectNum)
        (vb.recycler.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations =
            false
        vb.recycler.addItemDecoration(
            GridSpacingItemDecoration(
                4, DensityUtil.dip2px(
                    this@DoctorCertificationActivity, 8f
                ), false
            )
        )
        mHomeAdapter = GridImageAdapter(mContext, mData)
        mHomeAdapter.setSelectMax(maxSelectNum)
        vb.recycler.setAdapter(mHomeAdapter)
        mHomeAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun openPicture() {
                // The adapter's current data is passed as the already selected set, so the picker
                // returns the whole selection rather than just new picks. analyticalSelectResults
                // treats that result as the full list.
                val model = PictureSelector.create(mContext as Activity)
                    .openGallery(chooseMode)
                    .setSelectorUIStyle(selectorStyle)
                    .setImageEngine(imageEngine)
                    .setVideoPlayerEngine(videoPlayerEngine)
                    .setLanguage(LanguageConfig.SYSTEM_LANGUAGE)
                    .isPreviewZoomEffect(true)
                    .isPreviewImage(true)
                    .setMaxSelectNum(maxSelectNum)
                    .isGif(true)
                    .setSelectedData(mHomeAdapter.getData())
                model.forResult(MeOnResultCallbackListener())
            }

            override fun onItemClick(v: View?, position: Int) {
            }

            // Removes the same index from vm.imageList, which relies on imageList having the same
            // order as the adapter; initVM and checkUpload preserve that order.
            override fun onRemove(position: Int) {
                vm.imageList.removeAt(position)
            }
        })
    }

    /**
     * Picks a single image, starts its upload under the given tag, and shows it in the view at
     * once without waiting for the upload reply.
     */
    private fun selectPic(view: ImageView,id:String) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {

                override fun onCancel() {}
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // The non-null assertion throws if the picker hands back a null list.
                    if (result?.size!! > 0) {
                        var media = result.get(0)
                        val path: String? = result.get(0)?.getAvailablePath()
                        if (path != null) {
                            val realPath= result[0]?.getRealPath()
                            if (realPath != null) {
                                // The preview below is still shown when there is no real path, but
                                // in that case nothing is uploaded.
                                vm.uploadBgImg(realPath, id)
                            }
                            // Content URIs are loaded as Uri only while the image is neither
                            // cropped nor compressed; otherwise the string path is loaded.
                            Glide.with(mContext)
                                .load(
                                    if (PictureMimeType.isContent(path) && !media?.isCut()!! && !media?.isCompressed()!!) Uri.parse(
                                        path
                                    ) else path
                                )
                                .centerCrop()
                                .placeholder(R.color.app_color_f6)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(view)
                        }
                    }
                }
            })
    }

    /**
     * Shows only the section for the current page. The button reads 提交 on page 3 and 下一步 on pages
     * 1 and 2, and any other page value leaves the views unchanged.
     */
    private fun checkPage() {
        when (vm.currentPage){
            1->{
                vb.llOne.visibility = View.VISIBLE
                vb.llTwo.visibility = View.GONE
                vb.llThree.visibility = View.GONE
                vb.stvBtn.setText("下一步")
            }
            2->{
                vb.llOne.visibility = View.GONE
                vb.llTwo.visibility = View.VISIBLE
                vb.llThree.visibility = View.GONE
                vb.stvBtn.setText("下一步")
            }
            3->{
                vb.llOne.visibility = View.GONE
                vb.llTwo.visibility = View.GONE
                vb.llThree.visibility = View.VISIBLE
                vb.stvBtn.setText("提交")
            }
        }
    }

    /**
     * On pages 2 and 3, back steps one page down and keeps what was typed; only page 1 leaves the
     * screen.
     */
    override fun onBackPressed() {
        if (vm.currentPage==1){
            super.onBackPressed()
        }else{
            vm.currentPage--
            checkPage()
        }
    }

    override fun initData() {
        // The reply arrives through vm.doctorInfo, which initVM observes to prefill the form.
        vm.getDoctorInfo()
    }

    override fun initVM() {
        // A null value is ignored, so the form stays empty when no doctor info is returned.
        vm.doctorInfo.observe(this) {
            if (it != null) {
                vb.sEditName.setText("${it.doctorName}")
                vb.sEditCardId.setText("${it.idNo}")
                vb.stvAddress.setText("${it.address}")
                vb.sEditHospital.setText("${it.hospitalName}")
                vb.sEditSubject.setText("${it.hdepartmentName}")
                vb.sEditProfessional.setText("${it.jobTitle}")
                vb.editCause.setText("${it.goodAt}")
                vb.editContent.setText("${it.introduction}")
                vm.headId = "${it.imgUrl}".replace("null", "")
                vm.headUrl = "${it.imgUrl}".replace("null", "")
                loadImageByUrl(vb.ivAvatar, vm.headUrl)
                // String templates turn a null field into the text "null", so it is stripped here
                // and above to leave an empty id or url. The checks in the submit step and below
                // then treat it as missing.
                vm.carzId = "${it.idNoFrontId}".replace("null", "")
                vm.carzUrl = "${it.idNoFrontUrl}".replace("null", "")
                // A URL of 5 characters or fewer is treated as absent, and the image view is left
                // as it is.
                if (vm.carzUrl.length > 5) {
                    loadImageByUrl(vb.ivCardZ, vm.carzUrl)
                }
                vm.carfId = "${it.idNoBackId}".replace("null", "")
                vm.carfUrl = "${it.idNoBackUrl}".replace("null", "")
                if (vm.carfUrl.length > 5) {
                    loadImageByUrl(vb.ivCardF, vm.carfUrl)
                }
                // Both lists are cleared and refilled in the same loop, so the adapter and
                // imageList stay index-aligned for onRemove.
                mHomeAdapter.data.clear()
                vm.imageList.clear()
                val certList = it.certList
                if (certList != null) {
                    for (bean in certList) {
                        val localMedia = LocalMedia()
                        // When the id is not numeric, the exception is printed and the LocalMedia
                        // keeps its default id. The TempBean below still gets the id text.
                        try {
                            localMedia.setId("${bean.id}".toLong())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Path and real path are set to the same value, which is also the TempBean
                        // path, so checkUpload's match on getRealPath finds these entries when the
                        // picker returns them.
                        localMedia.setPath(getUrl("${bean.enclosureUrl}"))
                        localMedia.setRealPath(getUrl("${bean.enclosureUrl}"))
                        localMedia.setChooseModel(SelectMimeType.ofImage())
                        mHomeAdapter.data.add(localMedia)
                        vm.imageList.add(
                            TempBean(
                                getUrl("${bean.enclosureUrl}"),
                                getUrl("${bean.enclosureUrl}"),
                                "${bean.id}"
                            )
                        )
                    }
                }
                mHomeAdapter.notifyDataSetChanged()
            }
        }
        // Any commit result closes the screen.
        vm.commitResult.observe(this){
            finish()
        }
        // Reply tags headUrl, cardz and cardf go to the matching single-image fields. Any other
        // tag is the local path that checkUpload sent, and each imageList entry with that path
        // receives the id and URL.
        vm.uploadInfo.observe(this){
            LogUtils.d(it.business)
            if ("${it.tag}" == "headUrl"){
                vm.headId = "${it.id}"
                vm.headUrl = "${it.enclosureUrl}"
            }else if ("${it.tag}" == "cardz"){
                vm.carzId = "${it.id}"
                vm.carzUrl = "${it.enclosureUrl}"
            }else if ("${it.tag}" == "cardf"){
                vm.carfId = "${it.id}"
                vm.carfUrl = "${it.enclosureUrl}"
            }else{
                val list = vm.imageList
                for (index in list.indices){
                    if (list[index].path == it.tag){
                        val bean = list[index]
                        bean.id = it.id
                        bean.url = it.enclosureUrl
                        list[index] = bean
                    }
                }
            }
        }
    }

    /**
     * Fills in a missing width or height by reading the file, logs every field, and then replaces
     * the adapter contents with the full selection on the UI thread.
     */
    fun analyticalSelectResults(result: ArrayList<LocalMedia>) {
        for (media in result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    val imageExtraInfo = MediaUtils.getImageSize(mContext, media.getPath())
                    media.setWidth(imageExtraInfo.getWidth())
                    media.setHeight(imageExtraInfo.getHeight())
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    val videoExtraInfo = MediaUtils.getVideoSize(mContext, media.getPath())
                    media.setWidth(videoExtraInfo.getWidth())
                    media.setHeight(videoExtraInfo.getHeight())
                }
            }
            Log.i(tag, "文件名: " + media.getFileName())
            Log.i(tag, "是否压缩:" + media.isCompressed())
            Log.i(tag, "压缩:" + media.getCompressPath())
            Log.i(tag, "初始路径:" + media.getPath())
            Log.i(tag, "绝对路径:" + media.getRealPath())
            Log.i(tag, "是否裁剪:" + media.isCut())
            Log.i(tag, "裁剪路径:" + media.getCutPath())
            Log.i(tag, "是否开启原图:" + media.isOriginal())
            Log.i(tag, "原图路径:" + media.getOriginalPath())
            Log.i(tag, "沙盒路径:" + media.getSandboxPath())
            Log.i(tag, "水印路径:" + media.getWatermarkPath())
            Log.i(tag, "视频缩略图:" + media.getVideoThumbnailPath())
            Log.i(tag, "原始宽高: " + media.getWidth() + "x" + media.getHeight())
            Log.i(
                tag,
                "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight()
            )
            Log.i(
                tag,
                "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize())
            )
            Log.i(tag, "文件时长: " + media.getDuration())
        }
        runOnUiThread {
            var oldSize = mHomeAdapter.data.size
            // One extra position is removed when the new result fills the limit. For example, 3
            // old items and 9 results remove positions 0 to 3, which is 4 items.
            if (result.size == mHomeAdapter.selectMax) {
                oldSize++
            }
            mHomeAdapter.notifyItemRangeRemoved(0, oldSize)
            // Runs before the adapter data is swapped, and it works only from the new result,
            // which is the complete selection.
            checkUpload(result)
            mHomeAdapter.data.clear()
            mHomeAdapter.data.addAll(result)
            mHomeAdapter.notifyItemRangeInserted(0, result.size)
        }
    }

    /**
     * 未上传的图片上传到后台，返回后写入id
     */
    private fun checkUpload(arrayList: ArrayList<LocalMedia>) {
        if (vm.imageList.size == 0) {
            for (media in arrayList) {
                if (media == null) {
                    continue
                }
                vm.imageList.add(TempBean(media.getRealPath(), "", ""))
            }
        } else {
            // Entries unticked in the gallery are dropped, so the list keeps the adapter's order.
            vm.imageList.removeAll { bean -> arrayList.none { it?.getRealPath() == bean.path } }
            // Entries are matched by real path, and isContain returns 0 for a path not yet in the
            // list.
            LogUtils.e("list", vm.imageList)
            for (media in arrayList) {
                LogUtils.e("${media?.getRealPath()}", isContain(media.getRealPath()))
                if (isContain(media.getRealPath()) == 0) {
                    vm.imageList.add(
                        TempBean(
                            media.getRealPath(),
                            if (media.getRealPath().startsWith("http")) "${media?.getRealPath()}" else "",
                            ""
                        )
                    )
                }
            }
        }
        // Each upload is tagged with the entry's path, which the uploadInfo observer uses to find
        // the entry when the reply arrives.
        for (bean in vm.imageList) {
            if (bean.url.isNullOrEmpty()) {
                vm.uploadBgImg(bean.path, bean.path)
            }
        }
    }

    /**
     * Counts the imageList entries whose path equals key exactly; checkUpload uses a count of 0 to
     * mean the path is new.
     */
    fun isContain(key: String = ""): Int {
        var count = 0
        for (p in vm.imageList) {
            if (key == p.path) {
                count++
            }
        }
        return count
    }

    override fun getIsSoftInput(): Boolean {
        return false
    }

    /**
     * Receives the grid picker's result and hands it to analyticalSelectResults. A cancel only
     * logs and leaves the grid and imageList unchanged.
     */
    inner class MeOnResultCallbackListener : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            analyticalSelectResults(result)
        }

        override fun onCancel() {
            Log.i("PreActivity", "PictureSelector Cancel")
        }
    }
}
