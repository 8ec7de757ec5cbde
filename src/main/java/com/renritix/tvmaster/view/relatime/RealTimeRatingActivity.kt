/*
 * Shows a program guide for the ResultProgram passed in the "epg" extra, anchored to the "time"
 * extra, which defaults to Util.getNow(). onCreate reads both extras, then hands the EPG view the
 * data and a click listener. Channel taps open ChannelDetailActivity, program taps open
 * WebViewActivity, and long taps open ProgramPopupActivity. Each handler finds its channel by
 * indexing program.channelsFiltered with the reported position, so the data must be set before any
 * click can arrive.
 */
package com.renritix.tvmaster.view.relatime

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityRealtimeRatingBinding
import com.renritix.tvmaster.model.http.Channel
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.model.http.ResultProgram
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.detail.ChannelDetailActivity
import com.renritix.tvmaster.view.epg.EPGClickListener
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.renritix.tvmaster.view.program_popup.WebViewActivity
import java.util.Objects

class RealTimeRatingActivity: BaseActivity<ActivityRealtimeRatingBinding, BaseViewModel>(), SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Set once in onCreate; the click handlers index its channelsFiltered list with the position
	 * the EPG view reports.
	 */
	lateinit var program:ResultProgram
	/**
	 * Holds 0 only until onCreate reads the extra; it is forwarded unchanged to the channel detail
	 * screen.
	 */
	var time:Long = 0

	companion object {
		const val REQUEST_CODE = 0
	}

	override fun onRefresh() {
	}

	override fun createViewBindingInflater(): (LayoutInflater) -> ActivityRealtimeRatingBinding {
		return ActivityRealtimeRatingBinding::inflate
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The ad container takes whatever height loadBanner returns for the banner it places
		// there.
		binding.flAdContainer.layoutParams.height = ADUtil.loadBanner(this, binding.flAdContainer, "ca-app-pub-0000000000000000/0000000000")
		setActionBar(supportActionBar!!)

		// Falls back to the current time when the caller sent no "time" extra.
		time = intent.getLongExtra("time", Util.getNow())
		// The caller must supply a ResultProgram under "epg", because the !! and the cast fail on
		// a missing or different value.
		program = intent.getParcelableExtra<Parcelable>("epg")!! as ResultProgram

		val epgClickListener: EPGClickListener = object : EPGClickListener {
			override fun onEmptyAreaClick() {
				Log.e(TAG, "viewChange!")
			}

		override fun onChannelClick(position: Int, epgChannel: Channel) {
			Log.e(TAG, "INFO : ${program.channelsFiltered.firstOrNull()?.programs?.firstOrNull()?.info}")
			// The channel comes from channelsFiltered at the reported position, so positions must
			// line up with the list given to setEPGData.
			val channel = program.channelsFiltered[position]

			val i = Intent(Objects.requireNonNull(this@RealTimeRatingActivity), ChannelDetailActivity::class.java)
			i.putExtra("chId", channel.id)
			// For example, chForMine 7 and first name "News" give the title "[7] News".
			i.putExtra("title",
				"[" + channel.chForMine + "] " + channel.getNames(0))
			i.putExtra("time", time)
			this@RealTimeRatingActivity.startActivityWithTransition(i)
		}

			override fun onProgramClick(position: Int, epgEvent: Program) {

				// The launch is queued through post rather than run directly inside the click
				// callback, unlike the channel tap.
				post{
					val intent = Intent(this@RealTimeRatingActivity, WebViewActivity::class.java)
					intent.putExtra("channelName", this@RealTimeRatingActivity.program.channelsFiltered[position].getNames(0))
					intent.putExtra("program", epgEvent)

					startActivity(intent)
					applyForwardTransition(this@RealTimeRatingActivity)

				}
			}

			override fun onProgramLongClick(position: Int, epgEvent: Program) {
				post{
					val intent = Intent(Objects.requireNonNull(this@RealTimeRatingActivity), ProgramPopupActivity::class.java)
					intent.putExtra("channelName", this@RealTimeRatingActivity.program.channelsFiltered[position].getNames(0))
					intent.putExtra("chId", this@RealTimeRatingActivity.program.channelsFiltered[position].id)
					intent.putExtra("program", epgEvent)

					// The popup opens without the forward transition used for the other two
					// targets.
					startActivityWithoutTransition(intent)
				}
			}
		}

		binding.apply {
			setToolbarTitle(getString(R.string.program_info))

			// The listener and data are attached before recalculateAndRedraw, so the first drawn
			// layout already uses this program.
			epgView.setEPGClickListener(epgClickListener)
			epgView.setEPGData(program)
			epgView.recalculateAndRedraw(false)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		val inflater = menuInflater
		// Inflates menu_epg; returning true makes the menu show.
		inflater.inflate(R.menu.menu_epg, menu)
		return true
	}
}
