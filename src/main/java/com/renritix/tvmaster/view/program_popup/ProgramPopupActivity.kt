/*
 * Shows one program's details and alarm options as a popup. onCreate reads the channel, program
 * and fromRating flag from the intent and fills in the title, channel line and start time. It
 * shows the live-TV button only for channels that support it, puts a native ad fragment in fl_two,
 * and restores eight option toggles from preferences. It then picks the retain or reset panel from
 * the saved "openLast" value, and fromRating can override that choice. interstitialAd is public so
 * the two interstitial callbacks can set and clear it.
 */
package com.renritix.tvmaster.view.program_popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.fragment.app.commit
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import app.channels.listeners.ViewClickListener
import app.detail.listeners.ClickRouter
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityProgramPopup2Binding
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.common.nativead.NativeAdLargeFragment
import com.pixplicity.easyprefs.library.Prefs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ProgramPopupActivity : BaseActivity<ActivityProgramPopup2Binding, BaseViewModel>() {

    /**
     * True when the intent's "fromRating" extra is set; this hides the date row and forces the
     * reset option.
     */
    var fromRating = false

    /**
     * Assigned in onCreate, and falls back to an empty Program() when the extra is missing, so
     * later reads never hit an uninitialised lateinit.
     */
    lateinit var program: Program

    var interstitialAd: AdManagerInterstitialAd? = null

    var channelName: String = ""
    var channelId: String = ""
    /**
     * 0 selects the retain option; any other value, including the -1 default, selects reset.
     */
    private var openLast = -1

    override val bindingInflater: (LayoutInflater) -> ActivityProgramPopup2Binding
        get() = ActivityProgramPopup2Binding::inflate

    override fun onBackPressed() {
        super.onBackPressed()
        // Sets the exit animation after the default back handling has finished the activity.
        overridePendingTransition(2130772026, 2130772034)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.option_menu, menu)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(
            2130772035,
            2130772027
        )

        // Throws if the theme gives this activity no support action bar.
        setActionBar(supportActionBar!!)

        channelName = intent.getStringExtra("channelName") ?: ""
        channelId = intent.getStringExtra("chId") ?: ""
        program = intent.getParcelableExtra("program") ?: Program()
        fromRating = intent.getBooleanExtra("fromRating", false)
        openLast = Prefs.getInt("openLast", -1)

        setCustomTitle(getString(R.string.program_info))

        // Always formats in the Korean locale and the Seoul time zone, whatever the device
        // settings are: month, day, short weekday and 24-hour time.
        val sp = SimpleDateFormat("MM월 dd일 (E) HH:mm", Locale.KOREAN).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }
        val chNo = Util.getChNo(channelId)
        val chName = Util.getChName(channelId)

        // Uses disPlayName when it is non-null and non-empty, otherwise name.
        binding.titleText.text = if (!program.disPlayName.isNullOrEmpty()) {
            program.disPlayName
        } else {
            program.name
        }
        binding.subtitleText.text = "[$chNo] $chName"
        // A program opened from ratings has no start time shown, so the date row and its icon are hidden.
        if (!fromRating) {
            binding.detailText.text = sp.format(Date(program.start))
        } else {
            binding.detailText.visibility = View.GONE
            binding.iconImage.visibility = View.GONE
        }

        binding.frameOne.setOnClickListener(ViewClickListener(4, this, chName))

        val hasLive = Util.getChSupportLiveTV(channelId)

        binding.frameThree.apply {
            // A positive value from getChSupportLiveTV shows the live button and routes it to
            // ClickRouter code 16; zero or less hides it.
            if (hasLive > 0) {
                visibility = View.VISIBLE
                setOnClickListener(ClickRouter(this@ProgramPopupActivity, 16))
            } else visibility = View.GONE
        }

        // replace() swaps out any fragment already in fl_two, so one restored after recreation is
        // not stacked under a new one.
        supportFragmentManager.commit {
            replace(R.id.fl_two, NativeAdLargeFragment().apply {
                arguments = Bundle().apply {
                    putString("adUnit", "ca-app-pub-0000000000000000/0000000000")
                }
            }, "ActivityProgramPopup2Binding")
        }

        val now = Util.getNow()

        // A saved option 1–4 is shown selected only while its time is still ahead: at the start,
        // or 10, 30 or 60 minutes before it. For a 20:00 start and now 19:40, options 1 and 2
        // qualify, but 3 (19:30) and 4 (19:00) stay unselected.
        if (Prefs.getBoolean("ivTime11", false) && now < program.start) {
            binding.rippleOption1.isSelected = true
        }
        if (Prefs.getBoolean("ivTime12", false) && now < program.start - 600000) {
            binding.rippleOption2.isSelected = true
        }
        if (Prefs.getBoolean("ivTime13", false) && now < program.start - 1800000) {
            binding.rippleOption3.isSelected = true
        }
        if (Prefs.getBoolean("ivTime14", false) && now < program.start - 3600000) {
            binding.rippleOption4.isSelected = true
        }

        // Options 5–8 are restored from preferences with no time check.
        if (Prefs.getBoolean("ivTime21", false)) binding.rippleOption5.isSelected = true
        if (Prefs.getBoolean("ivTime22", false)) binding.rippleOption6.isSelected = true
        if (Prefs.getBoolean("ivTime23", false)) binding.rippleOption7.isSelected = true
        if (Prefs.getBoolean("ivTime24", false)) binding.rippleOption8.isSelected = true

        // Options 1–4 share ProgramPopupClickListener with indices 1–4; the save button uses the
        // same class with index 0.
        binding.rippleOption1.setOnClickListener(ProgramPopupClickListener(this, binding, 1))
        binding.rippleOption2.setOnClickListener(ProgramPopupClickListener(this, binding, 2))
        binding.rippleOption3.setOnClickListener(ProgramPopupClickListener(this, binding, 3))
        binding.rippleOption4.setOnClickListener(ProgramPopupClickListener(this, binding, 4))

        // Options 5–8 use zero-based indices 0–3 rather than 5–8.
        binding.rippleOption5.setOnClickListener(ToggleSelectClickListener(binding, 0))
        binding.rippleOption6.setOnClickListener(ToggleSelectClickListener(binding, 1))
        binding.rippleOption7.setOnClickListener(ToggleSelectClickListener(binding, 2))
        binding.rippleOption8.setOnClickListener(ToggleSelectClickListener(binding, 3))

        val retain = binding.topPanel
        val reset = binding.bottomPanel

        // Both panels are hidden first, so the when block below leaves exactly one visible.
        retain.visibility = View.GONE
        reset.visibility = View.GONE

        when (openLast) {
            0 -> {
                binding.optionGroup.check(R.id.rb_retain)
                retain.visibility = View.VISIBLE
                reset.visibility = View.GONE
            }
            else -> {
                binding.optionGroup.check(R.id.rb_reset)
                retain.visibility = View.GONE
                reset.visibility = View.VISIBLE
            }
        }

        // Runs after the openLast block so that, when opened from ratings, the reset option always
        // wins over the saved choice, and the retain option is hidden.
        if (fromRating) {
            binding.optionGroup.check(R.id.rb_reset)
            binding.rbRetain.apply {
                isEnabled = false
                visibility = View.GONE
            }
            retain.visibility = View.GONE
            reset.visibility = View.VISIBLE
        }

        // The listener is attached after the check() calls above, so setting the group up here
        // does not trigger it.
        binding.optionGroup.setOnCheckedChangeListener(NotifyCheckedListener(binding, this))

        binding.saveButton.setOnClickListener(ProgramPopupClickListener(this, binding, 0))
    }
}
