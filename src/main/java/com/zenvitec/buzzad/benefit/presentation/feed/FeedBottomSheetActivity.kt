/*
 * Hosts the feed as a bottom-sheet dialog fragment over an empty layout with a progress bar.
 * onCreate first resolves a FeedConfig from the unit_id query parameter of the intent data, then
 * from a serialized extra, and finishes if neither yields one. It then injects dependencies
 * through the provider registered under "BuzzAdBenefit"; this must happen before the lazy
 * viewModel is first read, because the view model needs the injected factory. The shared
 * FeedViewModel drives the activity: isProcessing shows the spinner and blocks back presses, and
 * isFeedFragmentDestroyed closes the screen. Window transitions are switched off on create, on
 * pause and on finish.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

import javax.inject.Inject

class FeedBottomSheetActivity : androidx.appcompat.app.AppCompatActivity() {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    private lateinit var progressBar: ProgressBar

    lateinit var feedConfig: FeedConfig

    /**
     * Built on first access with the injected factory, so nothing may read it before inject(this)
     * in onCreate.
     */
    private val viewModel: FeedViewModel by lazy {
        ViewModelProvider(this, feedViewModelFactory)[FeedViewModel::class.java]
    }

    override fun onBackPressed() {
        // Back is ignored while processing is true and also while isProcessing has no value yet,
        // since null == false is false.
        if (viewModel.isProcessing.value == false) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.overridePendingTransition(0, 0)
        setContentView(R.layout.bz_activity_empty)
        progressBar = findViewById(R.id.progressBar)

        var feedConfig: FeedConfig? = null
        val uri = intent.data
        val unitId = uri?.getQueryParameter("unit_id")
        // A unit config lookup that returns null falls through to the intent extra below.
        if (uri != null && unitId != null) {
            feedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, FeedConfig::class.java)
        }

        if (feedConfig == null) {
            // A failed read or cast of the extra closes the activity without showing any sheet.
            try {
                feedConfig = intent.getSerializableExtra(EXTRA_FEED_CONFIG) as FeedConfig?
            } catch (throwable: Throwable) {
                BuzzLog.e("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity", "${throwable.message ?: ""}Fail to get FeedConfig :")
                finish()
                return
            }
            if (feedConfig == null) {
                BuzzLog.e("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity", "FeedConfig should be set for FeedBottomSheetActivity.")
                finish()
                return
            }
        }
        this.feedConfig = feedConfig

        (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?)?.also {
            // Unlike a missing config, a missing provider throws rather than finishing quietly.
            it.getFeedComponent(this.feedConfig).inject(this)
        } ?: run {
            throw IllegalStateException("BuzzAdBenefit must be initialized first")
        }

        // Any emitted value closes the activity, whatever it is.
        viewModel.isFeedFragmentDestroyed.observe(this) {
            finish()
            overridePendingTransition(0, 0)
        }
        viewModel.isProcessing.observe(this) {
            progressBar.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        progressBar.indeterminateDrawable.setTint(ContextCompat.getColor(this, R.color.bzv_gray_darker))

        // After recreation the fragment manager restores the dialog, so adding it again would show
        // a second sheet.
        if (savedInstanceState == null) {
            val fragment = FeedBottomSheetDialogFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG", this@FeedBottomSheetActivity.feedConfig)
                // The entry point comes from a nested bundle extra and is null when that bundle or
                // key is absent.
                putParcelable(
                    "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT",
                    intent.getBundleExtra(EXTRA_BUNDLE)?.getParcelable<EntryPoint>(EXTRA_ENTRY_POINT),
                )
            }
            fragment.show(supportFragmentManager, "com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment")
        }
    }

    override fun onPause() {
        super.onPause()
        this.overridePendingTransition(0, 0)
    }

    companion object {
        const val EXTRA_BUNDLE: String = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_BUNDLE"
        const val EXTRA_ENTRY_POINT: String = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_ENTRY_POINT"
        const val EXTRA_FEED_CONFIG: String = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_FEED_CONFIG"
    }
}
