/*
 * Robolectric tests that build a notice list, an absence list, a recommendation screen, an article
 * fragment with a banner header, a tabbed category fragment and a web screen, plus several view
 * models, and check what they show once their requests have answered. Each test runs after
 * Backend.login() in setUp and polls with waitUntil before reading any state. The private helpers
 * drive Robolectric's main looper. host attaches a fragment to a bare themed activity, row scrolls
 * and idles until a row's view exists, pull triggers a refresh or load more between one-second
 * idles, and image writes a seeded random PNG for the upload checks.
 */
package cn.elravel.main_module

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.elravel.Backend
import cn.elravel.base_module.http.RetrofitClient
import cn.elravel.base_module.widget.IconEditText
import cn.elravel.loadMoreOffline
import cn.elravel.main_module.utils.getBase64Str
import cn.elravel.offline
import cn.elravel.base_module.base.BaseViewModel
import cn.elravel.base_module.base.BaseWebUrlActivity
import cn.elravel.base_module.vm.ChatVM
import cn.elravel.main_module.ui.activity.AbsenceListActivity
import cn.elravel.main_module.ui.activity.MyRecommendActivity
import cn.elravel.main_module.ui.activity.NotifyActivity
import cn.elravel.main_module.ui.fragment.ClassifyFragment
import cn.elravel.main_module.ui.fragment.ItemFragment
import cn.elravel.main_module.ui.fragment.MainFragment
import cn.elravel.main_module.ui.vm.HomeWorkListVM
import cn.elravel.main_module.ui.vm.UnRegisterVM
import cn.elravel.next
import cn.elravel.texts
import cn.elravel.waitUntil
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.time.Duration
import java.time.LocalDate
import java.util.Random
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    @Before
    fun setUp() {
        Backend.login()
    }

    @Test
    fun noticesShowTheirHtmlAsTextAndReloadingKeepsOneCopy() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and the list can fill while the wait below polls.
        val screen = Robolectric.buildActivity(NotifyActivity::class.java).setup().get()
        val recycler = screen.viewNotifyBinding.recycler
        // The row checks below need all six notices in the list; checking earlier could find an
        // empty recycler.
        waitUntil { screen.list.size == 6 }
        val first = row(recycler, 0)
        assertEquals("关于规范线上问诊流程的通知", first.findViewById<TextView>(R.id.tv_type).text.toString())
        val message = first.findViewById<TextView>(R.id.tv_message).text.toString()
        // The message doubles as the failure text. Containing the sentence but no '<' shows the
        // HTML was turned into plain text rather than shown with its tags.
        assertTrue(message, message.contains("请在接诊后5分钟内首次回复患者") && !message.contains("<"))
        // the tabs and the pager follow each other
        val tabs = screen.vb.tab.getChildAt(0) as ViewGroup
        // The tab layout's first child holds one view per tab, so child 1 is the second tab. The
        // click must move the pager, and setting the pager back must move the tab.
        tabs.getChildAt(1).performClick()
        assertEquals(1, screen.vb.viewPager.currentItem)
        screen.vb.viewPager.currentItem = 0
        assertEquals(0, screen.vb.tab.currentTab)
        // the notice call has no pages: loading more shows the same six again, not twelve
        pull(screen.viewNotifyBinding.refreshLayout, more = true)
        // Waiting on the layout's state as well as the page counter keeps the size check from
        // running before the load-more cycle has ended.
        waitUntil { screen.vm.page == 2 && !screen.viewNotifyBinding.refreshLayout.state.isOpening }
        assertEquals(6, screen.list.size)
    }

    @Test
    fun absencesShowTypeAndStatusBadgesAndRefreshStartsOver() {
        val screen = Robolectric.buildActivity(AbsenceListActivity::class.java).setup().get()
        waitUntil { screen.list.size == 4 }
        // For each of the four rows, builds the type text followed by the texts of whichever of
        // the three status badges are visible.
        val shown = (0 until 4).map { i ->
            val r = row(screen.vb.recycler, i)
            val badge = listOf(R.id.stv_pz, R.id.stv_spz, R.id.stv_bh).map { r.findViewById<View>(it) }
                .filter { it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }
            listOf(r.findViewById<TextView>(R.id.tv_type).text.toString()) + badge
        }
        // Each expected entry has exactly two strings, so a row with no visible badge, or with two
        // visible badges, fails as well as one with the wrong wording.
        assertEquals(
            listOf(listOf("病假", "已批准"), listOf("事假", "审批中"), listOf("其他", "已驳回"), listOf("病假", "审批中")),
            shown
        )
        // The label, the student's name, two spaces and the class are joined in one text view.
        assertEquals("学生信息：王小雨  幼儿园大班(2)班", row(screen.vb.recycler, 0).findViewById<TextView>(R.id.tv_name_class).text.toString())
        // a failed page 2 is asked for again; page 2 is empty and adds nothing; a refresh replaces
        // the rows instead of adding them again
        loadMoreOffline(screen.vb.refreshLayout)
        // After the failed attempt the page counter is still 1, so the next pull asks for page 2
        // again rather than skipping it.
        assertEquals(1, screen.page)
        pull(screen.vb.refreshLayout, more = true)
        waitUntil { screen.page == 2 && !screen.vb.refreshLayout.state.isOpening }
        // Four rows after page 2 means the empty page added none.
        assertEquals(4, screen.list.size)
        pull(screen.vb.refreshLayout, more = false)
        waitUntil { screen.page == 1 && !screen.vb.refreshLayout.state.isOpening }
        assertEquals(4, screen.list.size)
    }

    @Test
    fun myRecommendOpensWithItsTitleBarAndBackCloses() {
        val screen = Robolectric.buildActivity(MyRecommendActivity::class.java).setup().get()
        // Both the screen title and the code label must appear on the screen once setup() has run.
        assertTrue(texts(screen.window.decorView).containsAll(listOf("我的推荐", "我的推荐码")))
        screen.vb.titleBar.leftCustomView.performClick()
        // isFinishing turns true once finish() has been called, so the title bar's left view acts
        // as back.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun articlesShowUnderTheBannerPageAndOpenInTheWebScreen() {
        val fragment = MainFragment()
        // The fragment is added to a bare activity. The controller is kept to catch the web screen
        // that the row click starts at the end.
        val host = host(fragment)
        waitUntil { fragment.list!!.size == 3 }
        val adapter = fragment.articleListApapter!!
        // One header view means adapter position 0 is the banner, so article n sits at position n
        // + 1. The first article is read from row 1 below, and the second is clicked at row 2.
        assertEquals(1, adapter.headerLayoutCount)
        // realCount is the banner's number of items, without the extra pages a looping banner
        // adds. Six banner items sit above three articles.
        assertEquals(6, fragment.headView!!.findViewById<Banner<*, *>>(R.id.banner).realCount)
        val recycler = fragment.vb.rvFragmentMain
        assertEquals("儿童发热的家庭护理", row(recycler, 1).findViewById<TextView>(R.id.tv_title).text.toString())
        // a failed page 2 stops the footer and is asked for again; page 2 of three articles is
        // empty: loading more adds nothing; a refresh starts over
        loadMoreOffline(fragment.vb.refreshLayout)
        // The counter stays at 1 after the failed attempt, which is what makes the following pull
        // ask for page 2 again.
        assertEquals(1, fragment.page)
        pull(fragment.vb.refreshLayout, more = true)
        waitUntil { fragment.page == 2 && !fragment.vb.refreshLayout.state.isOpening }
        assertEquals(3, fragment.list!!.size)
        pull(fragment.vb.refreshLayout, more = false)
        waitUntil { fragment.page == 1 && !fragment.vb.refreshLayout.state.isOpening }
        assertEquals(3, fragment.list!!.size)
        row(recycler, 2).performClick()
        val web = next(host.get(), BaseWebUrlActivity::class.java).get()
        // The click passes the second article's page URL, the server base plus article/2, in the
        // url extra.
        assertEquals(Backend.server!!.baseUrl() + "article/2", web.intent.getStringExtra("url"))
    }

    @Test
    fun verticalTabsAndPagerFollowEachOther() {
        val fragment = ClassifyFragment()
        host(fragment)
        val tabs = fragment.vb.vtabClassify
        val pager = fragment.vb.viewpagerClassify
        val tabViews = tabs.getChildAt(0) as ViewGroup
        // The vertical tab view's first child holds the tab views; thirteen categories give
        // thirteen children.
        assertEquals(13, tabViews.childCount)
        tabViews.getChildAt(3).performClick()
        // idle() runs the main looper 100 ms forward, so the posted selection and page changes
        // have taken effect before the checks.
        idle()
        assertEquals(3, pager.currentItem)
        // Selection must move, not add: tab 3 is selected and tab 0 is not.
        assertTrue(tabViews.getChildAt(3).isSelected && !tabViews.getChildAt(0).isSelected)
        // Moving the pager without smooth scrolling must move the selection the other way, from
        // tab 3 to tab 6.
        pager.setCurrentItem(6, false)
        idle()
        assertTrue(tabViews.getChildAt(6).isSelected && !tabViews.getChildAt(3).isSelected)
        // The pages are child fragments of the classify fragment. Page 6 exists because the pager
        // was just moved to it, and first fails the test if it does not.
        val page = fragment.childFragmentManager.fragments.filterIsInstance<ItemFragment>().first { it.tabId == 6 }
        assertEquals("项目6", page.vb.tvTitle.text.toString())
        // For tab 6 the title ends in 6 and the page holds six entries.
        assertEquals(6, page.classifyBeanList!!.size)
    }

    @Test
    fun webScreenLoadsItsUrlAndHandsThePickedPictureToThePage() {
        val url = Backend.server!!.baseUrl() + "article/1"
        val screen = Robolectric.buildActivity(
            BaseWebUrlActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BaseWebUrlActivity::class.java).putExtra("url", url)
        ).setup().get()
        val webView = screen.mAgentWeb.webCreator.webView
        // lastLoadedUrl on the shadow shows the screen loaded exactly the URL passed in the url
        // extra.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        val answers = ArrayList<Array<Uri>?>()
        // Opens the page's file chooser and catches the picture selector it starts; every answer
        // the page's callback receives is appended to answers. lastClickTime is static, hence the
        // null target. Setting it to -600000 puts any uptime far outside the 600 ms window, so the
        // second call opens the selector too.
        fun choose() {
            // the selector ignores a second open within 600 ms of uptime (Robolectric's clock starts at 100 ms)
            DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -600_000L)
            // The chooser is driven through the shadow's WebChromeClient as a page would drive it,
            // and the callback records whatever the selector answers, null included.
            shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { answers.add(it) }, null)
            next(screen, PictureSelectorSupporterActivity::class.java)
        }
        choose()
        val media = LocalMedia().apply { path = "content://media/external/images/media/7" }
        // The selector's result listener is called directly with one picked item, as a finished
        // selection would call it. The page must then get that path back as a one-element Uri
        // array.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        // single() also fails if the callback ran more than once for one pick.
        assertArrayEquals(arrayOf(Uri.parse("content://media/external/images/media/7")), answers.single())
        // Cancelling the selector answers the page with no file.
        choose()
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onCancel()
        // drop(1) skips the first pick's answer, so [null] means cancelling gave exactly one more
        // answer, and that answer was null.
        assertEquals(listOf(null), answers.drop(1))
    }

    @Test
    fun uploadsCarryTheirTagAndOnlyBigImagesAreCompressed() {
        val vm = BaseViewModel().apply { context = RuntimeEnvironment.getApplication() }
        // A 16 px square of random pixels stays far below the 300 KB mark checked below.
        val small = image(16, "small.png")
        vm.uploadBgImg(small.path, "idCardFront")
        waitUntil { vm.uploadInfo.value != null }
        assertEquals("idCardFront", vm.uploadInfo.value!!.tag)
        // The file fetched back from the returned URL equals the original byte for byte, so a
        // small image is sent without compression.
        assertArrayEquals(small.readBytes(), URL(vm.uploadInfo.value!!.url).readBytes())

        val big = image(420, "big.png")
        // 420 × 420 pixels at 3 bytes each is 529,200 bytes raw, and random pixels barely
        // compress, so the PNG ends up over 300 KB (307,200 bytes). This assert guards that
        // premise.
        assertTrue(big.length() > 300 * 1024)
        vm.uploadBgImg(big.path, "cert")
        // uploadInfo still holds the first answer, so the wait is on the tag changing, not on the
        // value being set.
        waitUntil { vm.uploadInfo.value!!.tag == "cert" }
        val stored = URL(vm.uploadInfo.value!!.url).readBytes()
        // The stored file is smaller and starts with FF D8, the JPEG start-of-image marker, so the
        // big image was recompressed as JPEG before upload.
        assertTrue(stored.size < big.length() && stored[0] == 0xFF.toByte() && stored[1] == 0xD8.toByte())

        vm.uploadBgImgFace(small.path, "face")
        waitUntil { vm.uploadInfo.value!!.tag == "face" }
        // The face upload of the same small image also stores the bytes unchanged.
        assertArrayEquals(small.readBytes(), URL(vm.uploadInfo.value!!.url).readBytes())
    }

    @Test
    fun launchWithASuccessBlockHandsOnTheDataAndReportsAFailedRequest() {
        val vm = BaseViewModel()
        var articleCount: Int? = null
        // The first lambda makes the request and the second gets the answer's data; page 1 of the
        // article list holds three items.
        vm.launch({ RetrofitClient.instance.create().getListProject(1) }) { articleCount = it.datas!!.size }
        waitUntil { articleCount != null }
        assertEquals(3, articleCount)
        // Inside offline the same request fails. The success block must not run, which the
        // unchanged count of 3 below shows, and errorData gets the failure message.
        offline {
            vm.launch({ RetrofitClient.instance.create().getListProject(1) }) { articleCount = 0 }
            waitUntil { vm.errorData.value != null }
        }
        assertEquals("网络连接失败", vm.errorData.value!!.errMsg)
        assertEquals(3, articleCount)
    }

    @Test
    fun iconFieldReportsTapsOnItsCentredIconsAndNoBitmapGivesEmptyBase64() {
        val field = IconEditText(RuntimeEnvironment.getApplication())
        // Two 40 px drawables, no padding and a 300 × 200 layout put the left icon at x 0 to 40
        // and the right one at x 260 to 300, both centred on y 100.
        field.setCompoundDrawablesWithIntrinsicBounds(GradientDrawable().apply { setSize(40, 40) }, null,
            GradientDrawable().apply { setSize(40, 40) }, null)
        field.setPadding(0, 0, 0, 0)
        field.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
        field.layout(0, 0, 300, 200)
        val taps = ArrayList<Int>()
        field.setOnIconClickListener(object : IconEditText.OnIconClickListener {
            override fun onIconClick(direction: Int, editText: IconEditText) { taps.add(direction) }
        })
        // Only ACTION_UP events are sent: at x 20 (left icon), 280 (right icon) and 150 (between
        // them). The middle tap must report nothing.
        for (x in listOf(20f, 280f, 150f)) field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 100f, 0))
        assertEquals(listOf(IconEditText.LEFT, IconEditText.RIGHT), taps)
        // getBase64Str accepts a null Bitmap receiver and yields an empty string.
        assertEquals("", (null as Bitmap?).getBase64Str())
    }

    @Test
    fun finishChatHomeworkAndUnregisterDeliverTheBackendsAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val chat = ChatVM().apply { context = app }
        // The first finish of this consultation sets chatStatus to the backend's answer.
        chat.finishChat("9003")
        waitUntil { chat.chatStatus.value != null }
        assertEquals("问诊已结束", chat.chatStatus.value)
        // Finishing the same consultation again is refused, and the refusal's message lands in
        // errorData.
        chat.finishChat("9003")
        waitUntil { chat.errorData.value != null }
        assertEquals("该问诊已结束", chat.errorData.value!!.errMsg)

        val homework = HomeWorkListVM().apply { context = app }
        homework.getStudent()
        waitUntil { homework.studentList.value != null }
        assertEquals(listOf("王小雨", "赵一诺"), homework.studentList.value!!.map { it.studentName })
        // The student and the date are set on the view model before getHomeWorkList is called.
        // LocalDate.toString gives the yyyy-MM-dd form.
        homework.studentId = "3002"
        homework.date = LocalDate.now().toString()
        homework.getHomeWorkList()
        waitUntil { homework.homeworkList.value != null }
        assertEquals(listOf("语文：朗读课文第三课"), homework.homeworkList.value!!.map { it.bulletinTitle })

        val unregister = UnRegisterVM().apply { context = app }
        unregister.unregister()
        waitUntil { unregister.result.value != null }
        assertEquals("账号已注销", unregister.result.value)
    }

    /**
     * Returns the ActivityController, so a test can reach the host activity.
     */
    private fun <F : Fragment> host(fragment: F) = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        // The theme is set before setup(), so it is in place when the activity is created.
        it.get().setTheme(cn.elravel.devbase.R.style.AppTheme)
        it.setup()
        // commitNow adds the fragment at once rather than on a later looper pass; idle() then runs
        // what its views post.
        it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
    }

    /**
     * Advances the main looper's clock by 100 ms and runs every task due by then.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The row view at an adapter position, after a layout pass. */
    private fun row(recycler: RecyclerView, position: Int): View {
        // Scrolls first and idles for a layout pass, because findViewHolderForAdapterPosition
        // gives null for a position with no laid-out holder; the !! then fails the test.
        recycler.scrollToPosition(position)
        idle()
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Pulls down to refresh, or up to load more, as the user's drag would. */
    private fun pull(layout: SmartRefreshLayout, more: Boolean) {
        // SmartRefreshLayout starts an auto refresh or load more only from its resting state, so
        // the first second lets an earlier cycle settle. The second second runs the animation and
        // the listener it fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        if (more) layout.autoLoadMore() else layout.autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A PNG of random pixels, [side] px square, in the app's cache. */
    private fun image(side: Int, name: String): File {
        // Seeded with the side length, so a given size gives the same pixels on every run.
        val random = Random(side.toLong())
        val img = BufferedImage(side, side, BufferedImage.TYPE_INT_RGB)
        // nextInt(0xFFFFFF) gives 0 to 0xFFFFFE, used as the RGB value. Random pixels keep PNG
        // compression from shrinking the file, which the 300 KB check relies on.
        for (x in 0 until side) for (y in 0 until side) img.setRGB(x, y, random.nextInt(0xFFFFFF))
        return File(RuntimeEnvironment.getApplication().cacheDir, name).also { ImageIO.write(img, "png", it) }
    }
}
