package cn.elravel.main_module

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.elravel.Backend
import cn.elravel.assertChat
import cn.elravel.base_module.utils.SpUtils
import cn.elravel.devbase.ui.MainActivity
import cn.elravel.main_module.databinding.ItemChatPreBinding
import cn.elravel.main_module.databinding.ItemChatRecordBinding
import cn.elravel.main_module.ui.activity.ChatPreActivity
import cn.elravel.main_module.ui.activity.ChatRecordActivity
import cn.elravel.main_module.ui.activity.DiagnoseListActivity
import cn.elravel.main_module.ui.activity.VideoPreActivity
import cn.elravel.main_module.ui.fragment.HomeFragment
import cn.elravel.main_module.weight.ivpre.ImageVideoPreActivity
import cn.elravel.main_module.weight.ivpre.ImageVideoPreBean
import cn.elravel.loadMoreOffline
import cn.elravel.next
import cn.elravel.texts
import cn.elravel.waitUntil
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.MmkvUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ConsultationTest {

    @Before
    fun setUp() {
        Backend.loginWithPermissionsAsked()
    }

    // ---------------------------------------------------------------- list

    @Test
    fun listTabsShowEachStatusWithItsButton() {
        val screen = diagnoseList()
        val rv = screen.vb.recycler
        // The all tab keeps the backend's order, not the ids' order.
        assertEquals(listOf("9001", "9003", "9002", "9004", "9007", "9005", "9006"), screen.list.map { it.id })
        assertTrue(row(rv, 0).containsAll(listOf("图文问诊", "待接诊", "患者：王小雨 5岁 女", screen.list[0].createTime, "去接诊")))
        val ongoing = row(rv, 1)
        assertTrue(ongoing.containsAll(listOf("接诊中", "继续交流")))
        // The countdown has two spaces after 倒计时, and only the seconds vary with timing, so a
        // regex matches them.
        assertTrue(ongoing.toString(), ongoing.any { it.matches(Regex("倒计时  00:29:\\d\\d")) })
        assertTrue(row(rv, 5).containsAll(listOf("已完成", "咨询记录")))

        // Tab 1 shows the two ongoing orders and tab 2 the two finished ones.
        tab(screen.vb.tab, 1)
        waitUntil { screen.list.map { it.id } == listOf("9003", "9004") }
        assertEquals(listOf("接诊中", "接诊中"), (0..1).map { row(rv, it)[1] })
        tab(screen.vb.tab, 2)
        waitUntil { screen.list.map { it.id } == listOf("9005", "9006") }
        assertTrue((0..1).all { row(rv, it).containsAll(listOf("已完成", "咨询记录")) && !row(rv, it).contains("继续交流") })
        // Back on all: rows that showed a done one before show their own button again.
        tab(screen.vb.tab, 0)
        waitUntil { screen.list.size == 7 }
        // The last text of a row is its button, so rows reused from the finished tab must show 去接诊
        // or 继续交流 again.
        assertEquals(listOf("去接诊", "继续交流", "去接诊", "继续交流", "去接诊", "咨询记录", "咨询记录"),
            (0..6).map { row(rv, it).last() })
        // A page that failed to load is asked for again on the next pull.
        loadMoreOffline(screen.vb.refreshLayout)
        // The failed load leaves the page at 1, so the next pull asks for page 2 again.
        assertEquals(1, screen.page)
    }

    @Test
    fun listTapOpensDetailRecordOrChatByStatus() {
        val screen = diagnoseList()
        tap(screen.vb.recycler, 0)
        // A waiting order opens the detail with its id in the intent, and also stores it under
        // inquiryOrderId in MMKV.
        assertEquals("9001", next(screen, ChatPreActivity::class.java).get().intent.getStringExtra("id"))
        assertEquals("9001", MmkvUtils.decodeString("inquiryOrderId"))
        // Position 5 holds 9005, a finished order, so its record opens.
        tap(screen.vb.recycler, 5)
        assertEquals("9005", next(screen, ChatRecordActivity::class.java).get().intent.getStringExtra("id"))
        // Position 1 holds the ongoing 9003, so the tap opens the chat with its patient.
        tap(screen.vb.recycler, 1)
        waitUntil { TUICore.STARTED.isNotEmpty() }
        assertChat("patient_2003", "赵一诺", 29, 30)
    }

    // ---------------------------------------------------------------- detail and taking it

    @Test
    fun takingAConsultationOpensTheChatAndRefreshesHome() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.fragments[0] as HomeFragment
        // Home lists five of the orders.
        waitUntil { home.list.size == 5 }
        // Position 2 on Home holds the waiting order 9001.
        home.vb.recycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val detail = next(main, ChatPreActivity::class.java).get()
        // The four children are the inquiry's messages, which the visibility checks below take as
        // text, image, video and text.
        waitUntil { detail.vb.llChat.childCount == 4 }
        assertEquals("王小雨", detail.vb.titleBar.centerTextView.text.toString())
        val rows = (0..3).map { ItemChatPreBinding.bind(detail.vb.llChat.getChildAt(it)) }
        assertEquals(listOf(true, false, false, true), rows.map { it.rlMsg.visibility == View.VISIBLE })
        assertEquals(listOf(false, true, true, false), rows.map { it.rlImageVideo.visibility == View.VISIBLE })
        // Only the video row shows the play icon over its thumbnail.
        assertEquals(View.VISIBLE, rows[2].ivPlay.visibility)
        assertEquals(View.GONE, rows[1].ivPlay.visibility)
        assertTrue(rows[0].tvMsg.text.startsWith("医生您好"))

        // Taking the order finishes the detail, starts the chat, and leads Home to reload and show
        // 9001 with status 3.
        detail.vb.tvTochat.performClick()
        waitUntil { detail.isFinishing }
        assertChat("patient_2001", "王小雨", 29, 30)
        waitUntil { home.list.find { it.id == "9001" }?.status == "3" }
    }

    @Test
    fun takingAConsultationAlreadyTakenShowsTheBackendMessageAndStays() {
        // Two detail screens stand over one order, so only the first take can succeed.
        val first = chatPre("9002")
        val second = chatPre("9002")
        first.vb.tvTochat.performClick()
        waitUntil { first.isFinishing }
        second.vb.tvTochat.performClick()
        // The toast is built from a custom view, so its texts are compared instead of its message.
        waitUntil { ShadowToast.getLatestToast()?.view?.let { texts(it) } == listOf("该问诊单已被接诊") }
        assertFalse(second.isFinishing)
        // Exactly one chat started, the one from the first take.
        assertEquals(1, TUICore.STARTED.size)
    }

    // ---------------------------------------------------------------- record and media

    @Test
    fun chatRecordPutsDoctorRightAndPatientLeftAndImageOpensPreview() {
        // Rows are placed by comparing each sender with myId: the doctor's go right and the
        // patient's go left.
        SpUtils.put("myId", "1001") // as Me stores it when the doctor's data arrive
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatRecordActivity::class.java).putExtra("id", "9005")
        val record = Robolectric.buildActivity(ChatRecordActivity::class.java, intent).setup().get()
        waitUntil { record.list.size == 5 }
        val rows = (0..4).map { ItemChatRecordBinding.bind(item(record.vb.recycler, it)) }
        assertEquals(listOf(true, true, false, false, true), rows.map { it.ivAvatar.visibility == View.VISIBLE })
        assertEquals(listOf(false, false, true, true, false), rows.map { it.ivAvatarRight.visibility == View.VISIBLE })
        // Text rows 0, 2 and 4 show their message content as stored.
        assertEquals(listOf(0, 2, 4).map { record.list[it].textContent }, listOf(0, 2, 4).map { rows[it].tvMsg.text.toString() })
        assertEquals(View.VISIBLE, rows[3].rlImageVideo.visibility)

        // The image row opens a one-page preview carrying the message's file URL.
        rows[3].rlImageVideo.performClick()
        val preview = next(record, ImageVideoPreActivity::class.java).get()
        val bean = preview.intent.getSerializableExtra("open_message_scan") as ImageVideoPreBean
        assertEquals(record.list[3].fileUrl, bean.originImagePath)
        assertEquals(1, preview.vb.previewViewPage.adapter!!.itemCount)
    }

    @Test
    fun detailImageAndVideoRowsOpenTheirPreview() {
        val detail = chatPre("9001")
        waitUntil { detail.vb.llChat.childCount == 4 }
        // Entries 1 and 2 of the inquiry are the image and the video shown in the rows tapped
        // below.
        val info = detail.vm.chatInfo.value!!.inquiryInfo!!
        ItemChatPreBinding.bind(detail.vb.llChat.getChildAt(1)).rlImageVideo.performClick()
        val image = next(detail, ImageVideoPreActivity::class.java).get()
        val bean = image.intent.getSerializableExtra("open_message_scan") as ImageVideoPreBean
        assertEquals(info[1].msgContent.imageInfoArray[0].url, bean.originImagePath)
        assertTrue(bean.originImagePath.startsWith(Backend.server!!.baseUrl() + "files/"))
        assertEquals(1, image.vb.previewViewPage.adapter!!.itemCount)

        ItemChatPreBinding.bind(detail.vb.llChat.getChildAt(2)).rlImageVideo.performClick()
        val video = next(detail, VideoPreActivity::class.java).get()
        assertEquals(info[2].msgContent.videoUrl, video.vb.videoPlayer.url)
        assertTrue(video.vb.videoPlayer.url.startsWith(Backend.server!!.baseUrl() + "files/"))
        // Opening the video preview starts playback at once.
        assertEquals("playing", video.vb.videoPlayer.playState)
    }

    // ---------------------------------------------------------------- helpers

    private fun diagnoseList(): DiagnoseListActivity =
        Robolectric.buildActivity(DiagnoseListActivity::class.java).setup().get().also { s -> waitUntil { s.list.size == 7 } }

    /** The detail screen as Home and the list open it: the id stored for the chat, and in the bundle. */
    private fun chatPre(id: String): ChatPreActivity {
        // Stored before the build, so the screen finds the id when it is created, as Home and the
        // list store it.
        MmkvUtils.encode("inquiryOrderId", id)
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatPreActivity::class.java).putExtra("id", id)
        return Robolectric.buildActivity(ChatPreActivity::class.java, intent).setup().get()
    }

    private fun item(rv: RecyclerView, position: Int): View {
        // Idling first lets pending binds and layout run, and the !! fails if the row is still not
        // bound.
        ShadowLooper.idleMainLooper()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun row(rv: RecyclerView, position: Int) = texts(item(rv, position))

    private fun tap(rv: RecyclerView, position: Int) = item(rv, position).performClick()

    /**
     * The tab layout's first child holds the tab views, and clicking one selects that tab.
     */
    private fun tab(tabs: ViewGroup, index: Int) = (tabs.getChildAt(0) as ViewGroup).getChildAt(index).performClick()
}
