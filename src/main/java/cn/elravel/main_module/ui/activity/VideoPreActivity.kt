/*
 * Plays one video in its own activity. initView sets up the player with the url_video extra,
 * initData starts playback, and the lifecycle callbacks pause, resume and release the player.
 */
package cn.elravel.main_module.ui.activity

import cn.elravel.base_module.base.BaseActivity
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.main_module.databinding.ActivitySimplePlayBinding

/**
 * 视频播放：extra url_video 为视频地址（url_image 为封面）
 */
class VideoPreActivity : BaseActivity<BaseViewModel, ActivitySimplePlayBinding>() {

    override fun initView() {
        val videoUrl = intent.getStringExtra("url_video")
        // A missing extra becomes an empty string before it goes through getUrl.
        vb.videoPlayer.setUp(getUrl(videoUrl ?: ""), true, "")
        // The player's own back button acts like the system back key.
        vb.videoPlayer.backButton.setOnClickListener { onBackPressed() }
    }

    override fun initClick() {
    }

    override fun initData() {
        vb.videoPlayer.startPlayAutoVideo()
    }

    override fun initVM() {
    }

    override fun onPause() {
        super.onPause()
        vb.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        vb.videoPlayer.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        vb.videoPlayer.release()
    }
}
