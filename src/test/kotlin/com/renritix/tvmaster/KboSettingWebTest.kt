package com.renritix.tvmaster

import android.app.Activity
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.os.SystemClock
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.pixplicity.easyprefs.library.Prefs
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.model.http.CHInfo
import com.renritix.tvmaster.model.http.ResultKBO
import com.renritix.tvmaster.model.http.ResultProgram
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.receiver.AlarmReceiver
import com.renritix.tvmaster.util.GsonHelper
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.dpToPx
import com.renritix.tvmaster.view.IntroActivity
import com.renritix.tvmaster.view.kbo.KBOGameFragment
import com.renritix.tvmaster.view.epg.EPGV2
import com.renritix.tvmaster.view.kbo.KBOMainActivity
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.program_popup.WebViewActivity
import com.renritix.tvmaster.view.setting.SettingActivity
import com.renritix.tvmaster.view.setting.SettingAlarmActivity
import com.renritix.tvmaster.view.setting.SettingUIActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URLEncoder
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/** KBO schedule, settings (language, data save, EPG look, alarm sound) and the web search page, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class KboSettingWebTest {

    @Test
    fun kboPagesTheWeekWithMyProviderNumbersAndOpensTheReview() = Launch().use { launch ->
        val main = guide(launch, "LG")
        val kbo = follow<KBOMainActivity>(main, R.id.nav_kbo)
        launch.await { kbo.days.takeIf { it.isNotEmpty() } }
        idleFor(300)
        val pager = kbo.binding.viewPager
        // the server lists three days back to three ahead: the pager opens on today
        assertEquals(7, kbo.days.size)
        assertEquals(3, pager.currentItem)
        assertEquals(kbo.days[3].date, kbo.binding.statusText.text.toString())

        // back to the first past day with games: scores, and SPOTV (id 8) under LG U+'s number 72
        repeat(4) { kbo.binding.emptyFrame.performClick() }
        val past = kbo.days.indexOfFirst { it.games.isNotEmpty() }
        repeat(past) { kbo.binding.listFrame.performClick() }
        idleFor(10)
        assertEquals(past, pager.currentItem)
        assertEquals(kbo.days[past].date, kbo.binding.statusText.text.toString())
        val game = kbo.days[past].games[0]
        val row = page(kbo, past).infoLayout.getChildAt(0)
        val time = SimpleDateFormat("HH:mm").apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }.format(game.time)
        val channels = text(row, R.id.channel)
        assertTrue(channels, channels.startsWith("SPOTV[72]") && channels.endsWith(" $time ${game.location}"))
        assertEquals(game.team1Point, text(row, R.id.team1_point))
        row.findViewById<View>(R.id.count).performClick()
        val review = shadowOf(kbo).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, review.action)
        assertEquals(game.reviewOrPreView, review.dataString)

        // the date picker moves to the picked day; the day without games says so
        kbo.binding.statusText.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val free = kbo.days.indexOfFirst { it.games.isEmpty() }
        val day = Util.getCalendar().apply { timeInMillis = kbo.dayTime(kbo.days[free].date) }
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(10)
        assertEquals(free, pager.currentItem)
        assertEquals(View.VISIBLE, page(kbo, free).infoText.visibility)
    }

    @Test
    fun settingsKeepDataSaveApartFromSoundAndOpenTheirScreens() = Launch().use { launch ->
        val main = guide(launch, "KT")
        EPGSetting.setDataSave(false)
        Prefs.putBoolean("AD_SOUND", true)
        val setting = follow<SettingActivity>(main, R.id.nav_setting)
        assertEquals(false, setting.binding.sixthFrame.isSelected)
        assertEquals(true, setting.binding.fifthFrame.isSelected)
        setting.binding.sixthFrame.performClick()
        assertTrue(EPGSetting.isDataSave())

        setting.binding.fourthFrame.performClick()
        assertEquals(SettingUIActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        setting.binding.secondFrame.performClick()
        assertEquals(SettingAlarmActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)

        setting.findViewById<View>(R.id.settingRadioKorean).performClick()
        assertEquals("ko-KR", Prefs.getString("SETTING_LANGUAGE", ""))
        assertEquals(SettingActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        assertTrue(setting.isFinishing)
    }

    @Test
    fun epgLookStepsShowInThePreviewAndTheSortAndFontReachTheGuide() = Launch().use { launch ->
        EPGSetting.setSort("VALUE_SORT_CH_SCALE_DESC")
        val main = guide(launch, "SK")
        val names = main.resultProgram!!.channelsFiltered.map { it.nameForMine }
        assertEquals(names.sorted(), names)
        val setting = follow<SettingActivity>(main, R.id.nav_setting)
        setting.binding.fourthFrame.performClick()
        val uiController = Robolectric.buildActivity(SettingUIActivity::class.java, shadowOf(setting).nextStartedActivity).setup()
        val ui = uiController.get()
        assertEquals(10, ui.result.channelsFiltered.size)
        repeat(6) { ui.binding.ivFontSizePlus.performClick() }
        assertEquals(17, EPGSetting.getFontSize())
        assertTrue(ui.binding.tvFontSize.text.endsWith(" : 17"))
        ui.binding.ivChWidthPlus.performClick()
        ui.binding.flBold.performClick()
        assertEquals(130.dpToPx, ui.binding.epg.channelWidth)
        assertTrue(ui.binding.tvChWidth.text.endsWith(" : 130"))

        // number order, chosen here, orders the guide once the screen closes
        assertTrue(ui.binding.flSortOther.isSelected)
        ui.binding.flSortChNo.performClick()
        assertTrue(ui.binding.flSortChNo.isSelected && !ui.binding.flSortOther.isSelected)
        uiController.pause().stop().destroy()
        launch.await { main.resultProgram!!.channelsFiltered.takeIf { it[0].id == "4" } }
        val numbers = main.resultProgram!!.channelsFiltered.map { it.chForMine.toInt() }
        assertEquals(numbers.sorted(), numbers)
        // so do font size and bold: the guide's titles are drawn as the preview's
        val paint = EPGV2::class.java.getDeclaredField("textPaint").apply { isAccessible = true }
        val chosen = (paint.get(ui.binding.epg) as TextPaint).textSize
        assertNotNull(launch.await { (paint.get(main.binding.epgView) as TextPaint).takeIf { it.textSize == chosen && it.typeface.style == Typeface.BOLD } })
    }

    @Test
    fun alarmSoundAndVibrationPickTheNotificationChannel() = Launch().use { launch ->
        val main = guide(launch, "SKY")
        val setting = follow<SettingActivity>(main, R.id.nav_setting)
        setting.binding.secondFrame.performClick()
        val alarm = Robolectric.buildActivity(SettingAlarmActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        assertTrue(alarm.binding.secondFrame.isSelected && alarm.binding.thirdFrame.isSelected)
        alarm.binding.thirdFrame.performClick()
        assertEquals(false, EPGSetting.isAlarmVibrate())

        val context = RuntimeEnvironment.getApplication()
        val fired = Alarm(7, 1, "SBS", "런닝맨", "runningman", System.currentTimeMillis(), 2111, "", true, "4")
        AlarmReceiver().onReceive(context, Intent().putExtra("alarmV2", GsonHelper.gson().toJson(fired)))
        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(7)
        assertEquals("sound", posted.channelId)
    }

    @Test
    fun webViewSearchesTheTappedProgrammeAndNavigates() = Launch().use { launch ->
        val main = guide(launch, "SK")
        val epg = main.binding.epgView
        val left = epg.channelWidth + 4
        val program = main.resultProgram!!.channelsFiltered[0].programs.first {
            epg.timeToX(it.convertedEnd) - epg.scrollX > left + 4 && epg.timeToX(it.convertedStart) - epg.scrollX < epg.width - 4
        }
        tap(epg, (maxOf(epg.timeToX(program.convertedStart) - epg.scrollX, left) + 2).toFloat(), (epg.channelToY(0) - epg.scrollY + 5).toFloat())
        launch.await { shadowOf(main).peekNextStartedActivity() }
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val query = "https://search.naver.com/search.naver?query=" + URLEncoder.encode(program.name.ifEmpty { program.disPlayName }, "UTF-8")
        val page = shadowOf(web.binding.webView)
        assertEquals(query, page.lastLoadedUrl)

        // a followed link stays in the view; back, forward and reload act on its history
        val controls = web.binding
        controls.webView.webViewClient.shouldOverrideUrlLoading(controls.webView, "https://search.example/next")
        assertEquals("https://search.example/next", page.lastLoadedUrl)
        page.pushEntryToHistory(query)
        page.pushEntryToHistory("https://search.example/next")
        controls.webView.webViewClient.onPageFinished(controls.webView, "https://search.example/next")
        assertTrue(controls.backButton.isEnabled && !controls.reloadButton.isEnabled)
        controls.backButton.performClick()
        assertEquals(1, page.goBackInvocations)
        controls.reloadButton.performClick()
        assertEquals(1, page.goForwardInvocations)
        controls.closeButton.performClick()
        assertEquals(1, page.reloadInvocations)
        controls.forwardButton.performClick()
        val browser = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(query, browser.dataString)
    }

    @Test
    fun epgSettingStepsStopAtTheirBounds() {
        repeat(10) { EPGSetting.setFontSize(true) }
        assertEquals(17, EPGSetting.getFontSize())
        repeat(20) { EPGSetting.setFontSize(false) }
        assertEquals(8, EPGSetting.getFontSize())
        EPGSetting.setChWidth(true)
        assertEquals(130, EPGSetting.getChWidth())
        repeat(5) { EPGSetting.setChWidth(true) }
        assertEquals(150, EPGSetting.getChWidth())
        repeat(10) { EPGSetting.setChWidth(false) }
        assertEquals(70, EPGSetting.getChWidth())
        // the programme scale runs the other way: plus narrows the stored scale down to 1
        EPGSetting.setProgramScale(true)
        assertEquals(3, EPGSetting.getProgramScale())
        repeat(5) { EPGSetting.setProgramScale(true) }
        assertEquals(1, EPGSetting.getProgramScale())
        repeat(10) { EPGSetting.setProgramScale(false) }
        assertEquals(9, EPGSetting.getProgramScale())
    }

    @Test
    fun myProviderNumbersFollowTheSavedProviderAndRegion() {
        val context = RuntimeEnvironment.getApplication()
        fun numbers(vararg ids: String): List<String> {
            GsonHelper.fromJson<ResultProgram>(Util.readRawFile(context, R.raw.epg), ResultProgram::class.java)
                .postProcess(Util.getCalendar(), false)
            return ids.map { Util.getChNo(it) }
        }
        ServiceInstance.updateService(ServiceInstance.SERVICES.first { it.eventName == "KT" }, first = true)
        assertEquals(listOf("24", "52", "43"), numbers("6", "8", "9"))
        ServiceInstance.updateService(ServiceInstance.SERVICES.first { it.eventName == "LG" }, first = false)
        assertEquals(listOf("25", "72", "44", context.getString(R.string.term_unknown)), numbers("6", "8", "9", "99"))
        // a cable region numbers its own channels; one it does not carry is a channel error
        val dlive = ServiceInstance.SERVICES.first { it.eventName == "DLIVE" }
        ServiceInstance.updateService(dlive, 1, false)
        assertEquals(listOf("124", "132", context.getString(R.string.ch_err)), numbers("6", "8", "9"))
    }

    // --- helpers ---

    /** A saved provider (by event name), then the start to the guide with its channels loaded. */
    private fun guide(launch: Launch, provider: String): MainActivity {
        ServiceInstance.updateService(ServiceInstance.SERVICES.first { it.eventName == provider }, first = true)
        val main = launch.from(IntroActivity::class.java) as MainActivity
        launch.await { CHInfo.getInstance().array.takeIf { it.isNotEmpty() } }
        return main
    }

    /** Taps the drawer row [row] and starts the screen it opens. */
    private inline fun <reified T : Activity> follow(main: MainActivity, row: Int): T {
        main.findViewById<View>(row).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(T::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(T::class.java, next).setup().get()
    }

    private fun page(kbo: KBOMainActivity, index: Int) =
        kbo.supportFragmentManager.fragments.filterIsInstance<KBOGameFragment>()
            .first { it.requireArguments().getParcelable<ResultKBO.Day>("day") == kbo.days[index] }
            .getBinding()

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** Lets the main looper's clock run [ms] in small steps, so work posted on the way runs too. */
    private fun idleFor(ms: Long) = repeat((ms / 50 + 1).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
