package cn.elravel.main_module

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import cn.elravel.Backend
import cn.elravel.devbase.ui.MainActivity
import cn.elravel.findText
import cn.elravel.main_module.ui.activity.DoctorCertificationActivity
import cn.elravel.main_module.ui.fragment.MeFragment
import cn.elravel.main_module.bean.DoctorBean
import cn.elravel.next
import cn.elravel.offline
import cn.elravel.toast
import cn.elravel.texts
import cn.elravel.waitUntil
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class CertificationTest {

    @Before
    fun setUp() {
        Backend.login()
        // PictureSelector ignores a tap within 600 ms of its last one, kept in a static field that
        // outlives the test before (whose clock ran further): as in a fresh process, none yet.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @Test
    fun certificationFromMeUploadsSubmitsAndMeShowsPending() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails unless exactly one MeFragment is among the main screen's fragments.
        val me = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
        // The name arriving means Me has loaded the doctor, so the certification row already shows
        // its status.
        waitUntil { me.vb.tvName.text == "陈明远" }
        assertTrue("未认证" in texts(me.vb.llNav))
        // Unlike tap, click finds the view by its text and does not advance the clock or idle the
        // looper.
        click(me.vb.llNav, "我的认证")
        val screen = next(main, DoctorCertificationActivity::class.java).get()
        val vb = screen.vb
        // The screen prefills name, hospital and title from the doctor's data, so waiting on the
        // name means that load has landed.
        waitUntil { vb.sEditName.text.toString() == "陈明远" }
        assertEquals("市妇幼保健院", vb.sEditHospital.text.toString())
        assertEquals("主治医师", vb.sEditProfessional.text.toString())

        // Entering the number fills birthday and sex from it: the digits 19491231 give 1949-12-31,
        // and the seventeenth digit, 2, is even, which gives 女.
        vb.sEditCardId.setText("11010519491231002X")
        assertEquals("1949-12-31", vb.sEditBithday.text.toString())
        assertEquals("女", vb.sEditSex.text.toString())
        vb.stvAddress.setText("北京市西城区")
        vb.sEditSubject.setText("小儿呼吸科")
        // The title is chosen from a bottom sheet rather than typed, changing it from 主治医师 to
        // 副主任医师.
        tap(vb.sEditProfessional)
        pickFromSheet("副主任医师")
        // Each tap on the button moves one page on, and on the third page the button reads 提交.
        tap(vb.stvBtn)
        assertEquals(View.VISIBLE, vb.llTwo.visibility)
        tap(vb.stvBtn)
        assertEquals(View.VISIBLE, vb.llThree.visibility)
        assertEquals("提交", vb.stvBtn.text.toString())

        val avatar = image("avatar", Color.RED)
        val front = image("front", Color.GREEN)
        val back = image("back", Color.BLUE)
        val certs = listOf(image("cert1", Color.YELLOW), image("cert2", Color.CYAN))
        // Kept so the wait below can tell when the avatar upload has replaced the stored head URL.
        val storedHead = screen.vm.headUrl
        pick(screen, vb.ivAvatar, avatar)
        pick(screen, vb.ivCardZ, front)
        pick(screen, vb.ivCardF, back)
        ShadowLooper.idleMainLooper()
        // The grid's last child is the add cell, whose R.id.fiv view opens the selector.
        fun add() = vb.recycler.getChildAt(vb.recycler.childCount - 1).findViewById<View>(R.id.fiv)
        pick(screen, add(), *certs.toTypedArray())
        // Unticking the first in the gallery drops it; ticking it again puts it after the other.
        pick(screen, add(), kept = screen.mHomeAdapter.data.drop(1))
        assertEquals(listOf(certs[1].path), screen.vm.imageList.map { it.path })
        ShadowLooper.idleMainLooper()
        // Ticking certs[0] again appends it after cert2, so the grid order becomes cert2, cert1.
        pick(screen, add(), certs[0], kept = screen.mHomeAdapter.data.toList())
        // An id on a certificate marks its upload as answered, so this waits until every one of
        // the five pictures has come back.
        waitUntil { screen.vm.headUrl != storedHead && screen.vm.carzUrl.isNotEmpty() &&
            screen.vm.carfUrl.isNotEmpty() && screen.vm.imageList.all { !it.id.isNullOrEmpty() } }
        // The adapter counts the add cell as well, so subtracting one leaves two certificates.
        assertEquals(2, vb.recycler.adapter!!.itemCount - 1)

        tap(vb.stvBtn)
        // The screen finishes only once the backend has accepted the submission.
        waitUntil { screen.isFinishing }

        // Me, pulled to refresh, shows the certification under review.
        me.vb.refreshLayout.autoRefresh()
        // Idling 100 ms per round lets the refresh animation and the reload run while waiting.
        waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "待审核" in texts(me.vb.llNav) }

        // A new certification screen loads what the backend stored: each picture in its slot.
        val again = Robolectric.buildActivity(DoctorCertificationActivity::class.java).setup().get()
        waitUntil { again.vb.sEditCardId.text.toString() == "11010519491231002X" }
        assertEquals(listOf("北京市西城区", "小儿呼吸科", "副主任医师", "女"), listOf(again.vb.stvAddress,
            again.vb.sEditSubject, again.vb.sEditProfessional, again.vb.sEditSex).map { it.text.toString() })
        assertArrayEquals(avatar.readBytes(), URL(again.vm.headUrl).readBytes())
        assertArrayEquals(front.readBytes(), URL(again.vm.carzUrl).readBytes())
        assertArrayEquals(back.readBytes(), URL(again.vm.carfUrl).readBytes())
        // The list is reversed because the reorder above put cert2 first. The bytes are compared
        // as lists because lists compare by content and arrays do not.
        assertEquals(certs.reversed().map { bytes(it) }, again.vm.imageList.map { URL(it.url).readBytes().toList() })

        // There, dropping the first certificate and adding another sends the kept and the new one.
        tap(again.vb.stvBtn)
        // Two taps reach page three, where the grid is shown.
        tap(again.vb.stvBtn)
        ShadowLooper.idleMainLooper()
        // This deletes the first certificate, which is cert2 after the reorder.
        again.vb.recycler.getChildAt(0).findViewById<View>(R.id.iv_del).performClick()
        ShadowLooper.idleMainLooper()
        val cert3 = image("cert3", Color.MAGENTA)
        val grid = again.mHomeAdapter
        // Passing the grid's current data as kept makes the selector return the remaining
        // certificate plus cert3.
        pick(again, again.vb.recycler.getChildAt(grid.itemCount - 1).findViewById(R.id.fiv), cert3, kept = grid.data.toList())
        waitUntil { again.vm.imageList.size == 2 && again.vm.imageList.all { !it.id.isNullOrEmpty() } }
        tap(again.vb.stvBtn)
        waitUntil { again.isFinishing }
        val third = Robolectric.buildActivity(DoctorCertificationActivity::class.java).setup().get()
        waitUntil { third.vm.imageList.size == 2 }
        // cert2 was dropped, cert1 was kept and cert3 was appended, so the third screen loads
        // cert1 then cert3.
        assertEquals(listOf(bytes(certs[0]), bytes(cert3)), third.vm.imageList.map { URL(it.url).readBytes().toList() })
    }

    @Test
    fun pagesCheckTheirFieldsAndBackStepsPages() {
        val screen = Robolectric.buildActivity(DoctorCertificationActivity::class.java).setup().get()
        val vb = screen.vb
        waitUntil { vb.sEditName.text.toString() == "陈明远" }
        // An ID number of the wrong form is refused and fills nothing in.
        vb.sEditCardId.setText("11010519491331002X")
        ShadowLooper.idleMainLooper()
        assertEquals("请输入正确的身份证号", toast())
        assertEquals("", vb.sEditBithday.text.toString())
        vb.sEditCardId.setText("11010519491231002X")

        // Page 1: each empty field keeps the page, with its own toast.
        val page1 = listOf(vb.sEditName to "姓名不能为空！", vb.sEditCardId to "身份证号不能为空！",
            vb.sEditHospital to "就职医院不能为空！", vb.sEditSubject to "所属科室不能为空！",
            vb.sEditProfessional to "职称不能为空！", vb.editCause to "擅长领域不能为空！")
        // Only one field is empty at a time, because each is restored after its check, so every
        // toast belongs to the field just blanked.
        for ((field, message) in page1) {
            val text = field.text.toString()
            field.text = ""
            tap(vb.stvBtn)
            assertEquals(message, toast())
            assertEquals(View.VISIBLE, vb.llOne.visibility)
            field.text = text
        }
        // With every field filled again, this tap moves to page 2.
        tap(vb.stvBtn)
        // Page 2: the introduction.
        vb.editContent.setText("")
        tap(vb.stvBtn)
        assertEquals("个人简介不能为空！", toast())
        assertEquals(View.VISIBLE, vb.llTwo.visibility)
        vb.editContent.setText("儿科医生")
        tap(vb.stvBtn)
        // Page 3: the ID card sides and the certificates, each in turn; each upload fills its own slot.
        assertEquals(View.VISIBLE, vb.llThree.visibility)
        tap(vb.stvBtn)
        assertEquals("请上传身份证正面！", toast())
        pick(screen, vb.ivCardZ, image("front", Color.GREEN))
        // The tap is repeated inside the wait until the front upload has come back and the check
        // moves on to the next missing item.
        waitUntil { tap(vb.stvBtn); toast() == "请上传身份证反面！" }
        pick(screen, vb.ivCardF, image("back", Color.BLUE))
        waitUntil { tap(vb.stvBtn); toast() == "请上传执业证、资格证、职称证！" }
        // A certificate whose upload has not come back is not sent.
        offline {
            // The upload fails inside offline, so the certificate stays in the grid without an
            // uploaded result.
            pick(screen, vb.recycler.getChildAt(0).findViewById(R.id.fiv), image("cert", Color.YELLOW))
            waitUntil { toast() == "网络连接失败" }
        }
        tap(vb.stvBtn)
        // Submitting with that certificate still pending is refused, and the screen stays open.
        assertEquals("证书图片未上传完成！", toast())
        assertFalse(screen.isFinishing)

        // Back steps the pages and leaves from the first.
        screen.onBackPressed()
        // Back from page 3 shows page 2 and sets the button back to 下一步.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(vb.llOne, vb.llTwo, vb.llThree).map { it.visibility })
        assertEquals("下一步", vb.stvBtn.text.toString())
        // The title bar's left view steps back like the back key, so page 1 shows and the screen
        // stays.
        vb.titleBar.leftCustomView.performClick()
        assertEquals(View.VISIBLE, vb.llOne.visibility)
        assertFalse(screen.isFinishing)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)

        // A doctor whose answer has no avatar has none to send.
        screen.vm.doctorInfo.value = Gson().fromJson("""{"doctorName":"陈明远","certList":[]}""", DoctorBean::class.java)
        assertEquals("", screen.vm.headUrl)
    }

    private fun click(root: View, text: String) = findText(root, text)!!.performClick()

    /** Taps the row of the shown bottom sheet that reads [text]; it must show, with a size. */
    private fun pickFromSheet(text: String) {
        // The latest dialog must be the sheet that the preceding tap opened.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        var row: View = findText(sheet.window!!.decorView, text)!!
        // A match with no size would be a view not laid out; the message reports the size on
        // failure.
        assertTrue("${row.width}x${row.height}", row.isShown && row.width > 0 && row.height > 0)
        // The text view may not take clicks itself, so this climbs to the first clickable
        // ancestor.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** A tap after the debounce interval. */
    private fun tap(view: View) {
        // Advancing a second before every tap keeps taps apart by more than the debounce
        // intervals, such as PictureSelector's 600 ms, so none is ignored.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun image(name: String, color: Int): File {
        // An 8×8 bitmap of one colour gives each picture distinct bytes to compare after the round
        // trip.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // Files land in the app's cache directory under the given name, and reusing a name
        // overwrites the file.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Taps [view], which opens the picture selector, and hands it back [files] as PictureSelector does. */
    private fun pick(activity: Activity, view: View, vararg files: File, kept: List<LocalMedia> = emptyList()) {
        tap(view)
        // The tap must have started PictureSelector's activity, which Robolectric only records and
        // never runs.
        assertEquals(PictureSelectorSupporterActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        // Kept items come first and new files after, in the order given, as one list.
        val picked = ArrayList(kept + files.map { f ->
            LocalMedia().apply { path = f.path; realPath = f.path; mimeType = "image/png"; fileName = f.name }
        })
        // Calls the listener that the screen registered in PictureSelector's shared config,
        // standing in for the gallery's answer.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(picked)
        ShadowLooper.idleMainLooper()
    }

    /**
     * A List of bytes, so that equality compares contents.
     */
    private fun bytes(file: File) = file.readBytes().toList()

}
