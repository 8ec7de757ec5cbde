/*
 * Drives user flows through the app's screens, each starting from the guide loaded for the
 * provider at index 1 of ServiceInstance.SERVICES, with live TV, the channel manager and the
 * ratings screen opened from it. Expected values follow the data the local guide server returns.
 * shown lays a RecyclerView out on a fixed 1080 by 6000 canvas so view holders exist for the rows
 * being tapped. tap clicks a child view inside the holder at an adapter position, then lays out
 * again so the next lookup sees the adapter's new rows.
 */
package com.renritix.tvmaster

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pixplicity.easyprefs.library.Prefs
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.model.setting.CHSetting
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.view.assitant.rating.RatingActivity
import com.renritix.tvmaster.view.channelmanage.ChannelManageActivity
import com.renritix.tvmaster.view.channelmanage.ChildChannel
import com.renritix.tvmaster.view.channelmanage.ParentChannel
import com.renritix.tvmaster.view.common.action_dialog.ActionDialog
import com.renritix.tvmaster.view.livetv.ChildLiveChannel
import com.renritix.tvmaster.view.livetv.LiveTVListActivity
import com.renritix.tvmaster.view.livetv.ParentLiveChannel
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.renritix.tvmaster.view.program_popup.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Live TV, the channel manager and the weekly ratings, each opened from the guide's drawer. */
@RunWith(RobolectricTestRunner::class)
class LiveChannelRatingTest {

    @Test
    fun liveTvListsTheLiveChannelsByCategoryAndOpensThePickedSource() = Launch().use { launch ->
        val live = fromDrawer(launch, R.id.nav_livetv) as LiveTVListActivity
        // More than one item means the server's reply has been posted and applied; await keeps
        // idling the looper until then or five seconds pass.
        assertNotNull(launch.await { live.items.takeIf { it.size > 1 } })
        // the white title stands on the bar's colour
        val title = live.supportActionBar!!.customView as TextView
        assertEquals(live.getString(R.string.nav_livetv), title.text.toString())
        assertEquals(live.getColor(R.color.primary), (live.binding.searchActionbar.toolbar.background as ColorDrawable).color)
        // the server's live channels, by the app's category order; categories without one are left out
        assertEquals(listOf("지상파/종편", "경제/보도", "스포츠", "어린이/만화/교육"), categories(live))
        // by my provider's number (SBS 5, KBS2 7, KBS1 9, MBC 11), then empty cells to fill the row of three
        assertEquals(listOf("SBS", "KBS2", "KBS1", "MBC", "", ""), cells(live, "지상파/종편"))
        val list = shown(live.findViewById(R.id.channel_list))

        // Channel id 1 offers two sources, so a tap on its info area shows a dialog listing them,
        // read below from its ListView adapter.
        tap(list, live.items.indexOfFirst { (it.item as? ChildLiveChannel)?.chId == 1 }, R.id.info_layout)
        val dialog = ShadowDialog.getLatestDialog()
        val sources = dialog.findViewById<ListView>(R.id.list_view)
        assertEquals(listOf("KBS1 - KBS my K", "KBS1 - wavve (무료)"),
            (0 until sources.adapter.count).map { (sources.adapter.getItem(it) as ActionDialog.ActionItem).label })
        // Picking position 1 starts one ACTION_VIEW intent for that source's URL and dismisses the
        // dialog; the second nextStartedActivity being null shows nothing else was started.
        sources.performItemClick(null, 1, 1)
        val opened = shadowOf(live).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://live.example/wavve/kbs1", opened.dataString)
        assertNull("opened once", shadowOf(live).nextStartedActivity)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun channelManagerSavesTheChoiceAndTheGuideReloadsWithoutTheDroppedChannel() = Launch().use { launch ->
        val main = guide(launch)
        main.findViewById<View>(R.id.nav_channel_manage).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        // The manager is opened for a result with request code 200, and the test builds it from
        // the recorded intent because Robolectric does not start it.
        assertEquals(200, request.requestCode)
        val manage = Robolectric.buildActivity(ChannelManageActivity::class.java, request.intent).setup().get()
        assertNotNull(launch.await { manage.adapter.items.takeIf { it.size > 2 } })
        val list = shown(manage.findViewById(R.id.channel_list))

        // On a channel row the info area toggles selection and the root frame toggles the star, as
        // the saved lists read after finish show.
        tap(list, row(manage) { it.id == "3" }, R.id.info_layout)   // MBC out
        tap(list, row(manage) { it.id == "2" }, R.id.root_frame)    // KBS2 starred
        manage.finish()
        // The result code and the saved lists are read after finish, where the manager records
        // them.
        assertEquals(Activity.RESULT_OK, shadowOf(manage).resultCode)
        assertFalse(CHSetting.getChList().contains("3"))
        // Empty entries in the saved favourite list are dropped before comparing.
        assertEquals(listOf("2"), CHSetting.getFavList().filter { it.isNotEmpty() })

        // Handing the result back makes the guide reload; runCatching turns a failed read while
        // resultProgram is still null into null, so await retries until the list lacks id 3 and
        // has id 2 starred.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertNotNull(launch.await {
            runCatching { main.resultProgram!!.channelsFiltered.toList() }.getOrNull()
                ?.takeIf { shown -> shown.none { it.id == "3" } && shown.first { it.id == "2" }.star }
        })
    }

    @Test
    fun ratingsShowTheDayAndChannelTypesChosenAndOpenThePopupOrTheWebSearch() = Launch().use { launch ->
        val rating = fromDrawer(launch, R.id.nav_rating) as RatingActivity
        assertNotNull(launch.await { rating.adapter.ratingItems.takeIf { it.isNotEmpty() } })
        // Picking Monday shows that day's three rated programmes in the server's order.
        rating.findViewById<View>(R.id.tv_mon).performClick()
        assertEquals(listOf("월화드라마 푸른 바다", "KBS 뉴스 9", "아는 형님"), programmes(rating))
        // The box's state is saved under checkG, and with it cleared only the programme of the
        // remaining channel type is left.
        rating.findViewById<View>(R.id.check_g).performClick()   // terrestrial off
        assertEquals(listOf("아는 형님"), programmes(rating))
        assertFalse(Prefs.getBoolean("checkG", true))
        val list = shown(rating.findViewById(R.id.recyclerView))
        // Position 1 is the remaining programme's row; its label joins a bracketed number with the
        // channel name.
        assertEquals("[15] JTBC", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.rating_label).text)

        // A tap on a rating opens the programme popup with the channel id, the programme and
        // fromRating set to true.
        tap(list, 1, R.id.rating_layout)
        val popup = shadowOf(rating).nextStartedActivity
        assertEquals(ProgramPopupActivity::class.java.name, popup.component!!.className)
        assertEquals("5", popup.getStringExtra("chId"))
        assertEquals("아는 형님", (popup.getParcelableExtra<Program>("program"))!!.name)
        assertTrue(popup.getBooleanExtra("fromRating", false))

        // A long press on the same row opens the web view for that programme instead; await gives
        // the start time to be posted.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rating_layout).performLongClick()
        val web = launch.await { shadowOf(rating).nextStartedActivity }!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("아는 형님", (web.getParcelableExtra<Program>("program"))!!.name)
    }

    @Test
    fun liveTvCategoriesCollapseAndExpandAndTheSearchStepsRoundTheHits() = Launch().use { launch ->
        val live = fromDrawer(launch, R.id.nav_livetv) as LiveTVListActivity
        assertNotNull(launch.await { live.items.takeIf { it.size > 1 } })
        val list = shown(live.findViewById(R.id.channel_list))
        // all is the row count with every category open, the baseline for folding and unfolding.
        val all = live.items.size
        val header = live.items.indexOfFirst { (it.item as? ParentLiveChannel)?.categoryName == "지상파/종편" }
        // Tapping a header's container folds that category: its six cells (four channels and two
        // blank ones) go, and the next header follows it directly.
        tap(list, header, R.id.container)
        assertEquals(all - 6, live.items.size)
        assertEquals("경제/보도", (live.items[header + 1].item as ParentLiveChannel).categoryName)
        // shown runs again so the holder at header reflects the folded list before the second tap
        // reopens it.
        tap(shown(list), header, R.id.container)
        assertEquals(all, live.items.size)

        val count = live.findViewById<TextView>(R.id.result_count_text)
        // The query matches two channels; the counter reads position over total, and the current
        // hit carries foundState 2 while the other has 1.
        search(live, "kbs")
        assertEquals("검색결과 ( 1 / 2 )", count.text.toString())
        assertEquals(listOf(2, 1), live.foundList.map { (live.items[it.channelIndex].item as ChildLiveChannel).foundState })
        // Next steps forward and wraps from the last hit to the first, prev wraps back from the
        // first to the last, and the current mark moves with each step.
        live.findViewById<View>(R.id.next_button).performClick()
        assertEquals("검색결과 ( 2 / 2 )", count.text.toString())
        live.findViewById<View>(R.id.next_button).performClick()
        assertEquals("검색결과 ( 1 / 2 )", count.text.toString())
        live.findViewById<View>(R.id.prev_button).performClick()
        assertEquals("검색결과 ( 2 / 2 )", count.text.toString())
        assertEquals(listOf(1, 2), live.foundList.map { (live.items[it.channelIndex].item as ChildLiveChannel).foundState })
        // a category folded above the hit moves its row; the next step still lands on it
        search(live, "ebs")
        tap(shown(list), header, R.id.container)
        live.findViewById<View>(R.id.next_button).performClick()
        assertEquals("검색결과 ( 1 / 1 )", count.text.toString())
        // channelIndex is read from foundList after the step, so it points at the hit's row in the
        // folded list.
        assertEquals(10, (live.items[live.foundList[0].channelIndex].item as ChildLiveChannel).chId)

        search(live, "tvN")   // no live source
        // With no hits the counter shows zero of zero and a toast says there is no result.
        assertEquals("검색결과 ( 0 / 0 )", count.text.toString())
        assertEquals(live.getString(R.string.toast_no_result), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun channelManagerGenreAndAllChecksAndStarsFollowTheRules() = Launch().use { launch ->
        guide(launch)
        // Built without an intent, unlike the manager opened for a result above.
        val manage = Robolectric.buildActivity(ChannelManageActivity::class.java).setup().get()
        assertNotNull(launch.await { manage.adapter.items.takeIf { it.size > 2 } })
        val list = shown(manage.findViewById(R.id.channel_list))
        // genre is the adapter position of this category's header; terrestrial is its
        // ParentChannel, whose children the checks below read directly.
        val genre = manage.adapter.items.indexOfFirst { (it.item as? ParentChannel)?.name == "지상파/종편" }
        val terrestrial = manage.adapter.items[genre].item as ParentChannel

        // a starred channel taken out loses its star; the genre box then shows not all selected
        tap(list, row(manage) { it.id == "1" }, R.id.root_frame)
        tap(list, row(manage) { it.id == "1" }, R.id.info_layout)
        val kbs1 = terrestrial.children.first { it.id == "1" }
        assertFalse(kbs1.selected || kbs1.star)
        // The header's check box is read from a laid-out holder, so shown runs first to bind it to
        // the changed model.
        assertFalse(shown(list).findViewHolderForAdapterPosition(genre)!!.itemView.findViewById<CheckedTextView>(R.id.name_check).isChecked)
        // the genre box selects the whole genre, then clears it
        tap(list, genre, R.id.name_check)
        // Entries with empty ids are left out of the check, because only real channels are
        // expected to be selected.
        assertTrue(terrestrial.children.filter { it.id.isNotEmpty() }.all { it.selected })
        tap(shown(list), genre, R.id.name_check)
        assertTrue(terrestrial.children.none { it.selected })
        // the genre's row folds its channels away
        tap(shown(list), genre, R.id.root_frame)
        // Compared by identity: the folded channel's object is no longer among the adapter's rows.
        assertFalse(manage.adapter.items.any { it.item === kbs1 })
        // the all box selects every channel, then clears them all, and the choice is saved on leaving
        tap(shown(list), 0, R.id.total_check)
        // Position 0 holds the all box; its first tap selects channels 1 to 10, compared as a set
        // of the comma-joined ids with empty parts dropped.
        assertEquals((1..10).map { "$it" }.toSet(), manage.selectedChannelIds.split(",").filter { it.isNotEmpty() }.toSet())
        tap(shown(list), 0, R.id.total_check)
        assertEquals("", manage.selectedChannelIds)
        // a genre folded after a search moves the rows; the next step searches again
        val bar = manage.binding.searchActionbar
        bar.etSearchInput.setText("ebs")
        bar.ivSearchInputSearch.performClick()
        tap(shown(list), genre, R.id.root_frame)
        // After the fold the next button runs the search again, so the counter reads one of one
        // rather than a stale row.
        bar.resultInclude.nextButton.performClick()
        assertEquals("검색결과 ( 1 / 1 )", bar.resultInclude.resultCountText.text.toString())
        manage.finish()
        // With every channel cleared, finish saves an empty channel list string.
        assertEquals("", CHSetting.getChListStr())
    }

    @Test
    fun ratingFiltersKeepOneChannelTypeAndFollowTheDay() = Launch().use { launch ->
        Prefs.putBoolean("checkC", false)
        guide(launch)
        val rating = Robolectric.buildActivity(RatingActivity::class.java).setup().get()
        assertNotNull(launch.await { rating.adapter.ratingItems.takeIf { it.isNotEmpty() } })
        assertFalse(rating.findViewById<CheckedTextView>(R.id.check_c).isChecked)
        // Saturday keeps three programmes with that channel type switched off.
        rating.findViewById<View>(R.id.tv_sat).performClick()
        // highest rated first, as the server sends them
        assertEquals(listOf("주말드라마 사랑의 집", "1박 2일", "나 혼자 산다"), programmes(rating))
        rating.findViewById<View>(R.id.tv_tue).performClick()
        assertEquals(listOf("월화드라마 푸른 바다"), programmes(rating))   // the cable one is filtered
        // Clearing this box is saved as checkJ false and leaves check_g as the only box on.
        rating.findViewById<View>(R.id.check_j).performClick()
        assertFalse(Prefs.getBoolean("checkJ", true))
        // the last box left can't be cleared
        rating.findViewById<View>(R.id.check_g).performClick()
        // The click on the last box is refused, so its view, its saved value and the list all stay
        // unchanged.
        assertTrue(rating.findViewById<CheckedTextView>(R.id.check_g).isChecked)
        assertTrue(Prefs.getBoolean("checkG", true))
        assertEquals(listOf("월화드라마 푸른 바다"), programmes(rating))
    }

    /** The guide for the KT provider, loaded. */
    private fun guide(launch: Launch): MainActivity {
        // first = true with the provider at index 1 is set before the guide starts, so it loads
        // that provider's channels.
        ServiceInstance.updateService(ServiceInstance.SERVICES[1], first = true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The guide counts as loaded once the filtered channels are not empty and no request is
        // running.
        assertNotNull("the guide shows", launch.await { main.resultProgram?.channelsFiltered?.takeIf { it.isNotEmpty() && !main.requesting } })
        // A condition that always gives null just idles the looper for about 300 ms, so work
        // posted after the load runs before the test goes on.
        launch.await(300) { null }
        return main
    }

    /** Taps the drawer's [row] in the loaded guide and starts the screen it opens. */
    private fun fromDrawer(launch: Launch, row: Int): Activity {
        val main = guide(launch)
        main.findViewById<View>(row).performClick()
        // The drawer row starts an activity, whose class is taken from the intent's component and
        // then built with that intent.
        val next = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    /**
     * Only category headers carry a name, so this gives the categories in list order.
     */
    private fun categories(live: LiveTVListActivity) = live.items.mapNotNull { (it.item as? ParentLiveChannel)?.categoryName }

    /**
     * Cells come from the header's children, blank padding names included, whether or not the
     * category is folded.
     */
    private fun cells(live: LiveTVListActivity, category: String) =
        live.items.mapNotNull { it.item as? ParentLiveChannel }.first { it.categoryName == category }.children.map { it.chName }

    /**
     * Gives -1 when no channel row matches, and tap then finds no holder.
     */
    private fun row(manage: ChannelManageActivity, which: (ChildChannel) -> Boolean) =
        manage.adapter.items.indexOfFirst { (it.item as? ChildChannel)?.let(which) == true }

    /**
     * Only rows holding ResultRating.Ratings are programmes; headers and other rows are dropped.
     */
    private fun programmes(rating: RatingActivity) =
        rating.adapter.items.mapNotNull { (it.item as? com.renritix.tvmaster.model.http.ResultRating.Ratings)?.pName }

    private fun search(live: LiveTVListActivity, query: String) {
        live.findViewById<TextView>(R.id.et_search_input).text = query
        live.findViewById<View>(R.id.iv_search_input_search).performClick()
    }

    /** Lays the list out on a phone-sized screen, as the next frame would, so its rows exist and show the adapter's changes. */
    private fun shown(list: RecyclerView): RecyclerView {
        // requestLayout marks the list dirty so the next measure and layout rebind the rows
        // changed in the adapter.
        list.requestLayout()
        // 6000 px tall so every row of these short lists gets a holder; a row out of view would
        // have none, and findViewHolderForAdapterPosition would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return list
    }

    private fun tap(list: RecyclerView, position: Int, view: Int) {
        // The layout before the lookup gives the holder for the current adapter state, and the one
        // after applies the click's changes for the caller's next read.
        shown(list).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(view).performClick()
        shown(list)
    }
}
