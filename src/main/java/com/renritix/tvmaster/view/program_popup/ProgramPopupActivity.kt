package com.renritix.tvmaster.view.program_popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.fragment.app.commit
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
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

class ProgramPopupActivity : BaseActivity<ActivityProgramPopup2Binding, BaseViewModel>() {

    private var fromRating = false

    lateinit var program: Program

    var interstitialAd: AdManagerInterstitialAd? = null

    private var channelName: String = ""
    private var channelId: String = ""
    private var openLast = -1

    override val bindingInflater: (LayoutInflater) -> ActivityProgramPopup2Binding
        get() = ActivityProgramPopup2Binding::inflate

    override fun onBackPressed() {
        super.onBackPressed()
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

        // Throws if the theme provides no support action bar.
        setActionBar(supportActionBar!!)

        // A missing extra becomes an empty string or a blank Program rather than null.
        channelName = intent.getStringExtra("channelName") ?: ""
        channelId = intent.getStringExtra("chId") ?: ""
        program = intent.getParcelableExtra("program") ?: Program()
        fromRating = intent.getBooleanExtra("fromRating", false)
        openLast = Prefs.getInt("openLast", -1)

        setCustomTitle(getString(R.string.program_info))

        val sp = SimpleDateFormat("MM월 dd일 (E) HH:mm", Locale.KOREAN)
        val chNo = Util.getChNo(channelId)
        val chName = Util.getChName(channelId)

        // Falls back to name when disPlayName is null or empty.
        binding.x.text = if (!program.disPlayName.isNullOrEmpty()) {
            program.disPlayName
        } else {
            program.name
        }
        binding.v.text = "[$chNo] $chName"
        // A program opened from ratings has no start time shown, so the date row and i are hidden.
        if (!fromRating) {
            binding.w.text = sp.format(Date(program.start))
        } else {
            binding.w.visibility = View.GONE
            binding.i.visibility = View.GONE
        }

        binding.u.setOnClickListener(ChannelNameClickListener(4, this, chName))

        val hasLive = Util.getChSupportLiveTV(channelId)

        binding.t.apply {
            // The live TV button only appears when the channel reports a value above zero.
            if (hasLive > 0) {
                visibility = View.VISIBLE
                setOnClickListener(SupportLiveTvClickListener(this@ProgramPopupActivity, 16))
            } else visibility = View.GONE
        }

        supportFragmentManager.commit {
            replace(R.id.fl_two, NativeAdLargeFragment().apply {
                arguments = Bundle().apply {
                    putString("adUnit", "ca-app-pub-0000000000000000/0000000000")
                }
            }, "ActivityProgramPopup2Binding")
        }

        val now = Util.getNow()

        // Each alarm stays selected only while enough lead time remains before the start, in
        // milliseconds: 600000 is 10 minutes, 1800000 is 30 minutes and 3600000 is 60 minutes. For
        // a start at 20:00, the 30-minute alarm stays selected only before 19:30.
        if (Prefs.getBoolean("ivTime11", false) && now < program.start) {
            binding.j.isSelected = true
        }
        if (Prefs.getBoolean("ivTime12", false) && now < program.start - 600000) {
            binding.k.isSelected = true
        }
        if (Prefs.getBoolean("ivTime13", false) && now < program.start - 1800000) {
            binding.l.isSelected = true
        }
        if (Prefs.getBoolean("ivTime14", false) && now < program.start - 3600000) {
            binding.m.isSelected = true
        }

        // These four toggles do not depend on the program start, so they are restored as saved.
        if (Prefs.getBoolean("ivTime21", false)) binding.n.isSelected = true
        if (Prefs.getBoolean("ivTime22", false)) binding.o.isSelected = true
        if (Prefs.getBoolean("ivTime23", false)) binding.p.isSelected = true
        if (Prefs.getBoolean("ivTime24", false)) binding.q.isSelected = true

        binding.j.setOnClickListener(ProgramPopupClickListener(this, binding, 1))
        binding.k.setOnClickListener(ProgramPopupClickListener(this, binding, 2))
        binding.l.setOnClickListener(ProgramPopupClickListener(this, binding, 3))
        binding.m.setOnClickListener(ProgramPopupClickListener(this, binding, 4))

        binding.n.setOnClickListener(ProgramPopupToggleClickListener(binding, 0))
        binding.o.setOnClickListener(ProgramPopupToggleClickListener(binding, 1))
        binding.p.setOnClickListener(ProgramPopupToggleClickListener(binding, 2))
        binding.q.setOnClickListener(ProgramPopupToggleClickListener(binding, 3))

        val retain = binding.c
        val reset = binding.d

        retain.visibility = View.GONE
        reset.visibility = View.GONE

        // Only a saved 0 selects retain. The default -1 and any other value select reset.
        when (openLast) {
            0 -> {
                binding.r.check(R.id.rb_retain)
                retain.visibility = View.VISIBLE
                reset.visibility = View.GONE
            }
            else -> {
                binding.r.check(R.id.rb_reset)
                retain.visibility = View.GONE
                reset.visibility = View.VISIBLE
            }
        }

        // Runs after the openLast block so that, when opened from ratings, the reset option always
        // wins over the saved choice, and the s control is hidden.
        if (fromRating) {
            binding.r.check(R.id.rb_reset)
            binding.s.apply {
                isEnabled = false
                visibility = View.GONE
            }
            retain.visibility = View.GONE
            reset.visibility = View.VISIBLE
        }

        // Attached only after the initial check() calls, so setting the saved state does not fire
        // the change listener.
        binding.r.setOnCheckedChangeListener(ProgramPopupOpenLastChgListener(binding, this))

        binding.h.setOnClickListener(ProgramPopupClickListener(this, binding, 0))
    }
}
