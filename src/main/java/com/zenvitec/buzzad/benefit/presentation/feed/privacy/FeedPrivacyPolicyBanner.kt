/*
 * A vertical view built in code with a notice and an agree button. The button's visibility follows
 * the consent held by the privacy policy manager of the SDK's base instance.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

/**
 * The privacy-policy notice of the feed: the notice, and while the user has not consented an
 * agree button that grants the consent and tells [onConsentGranted].
 */
class FeedPrivacyPolicyBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    val textView: TextView = TextView(context)
    val agreeButton: Button = Button(context)
    /**
     * Set by the host, and null means no one is told. FeedTabFragment uses it to wait for a
     * session and then reload.
     */
    var onConsentGranted: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = resources.getDimensionPixelSize(R.dimen.bzv_space_16)
        setPadding(padding, padding, padding, padding)
        textView.setText(R.string.bz_feed_privacy_policy_notice)
        textView.setTextColor(ContextCompat.getColor(context, R.color.bzv_gray_darker))
        agreeButton.setText(R.string.bz_feed_privacy_policy_agree)
        agreeButton.setOnClickListener {
            BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager().grantConsent()
            // refresh runs before the callback, so the button is already hidden and the consent
            // already granted when the host reacts.
            refresh()
            onConsentGranted?.invoke()
        }
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(agreeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Called once at construction, so a banner made after consent starts without its button.
        refresh()
    }

    /** Shows the agree button while the consent is not granted. */
    fun refresh() {
        val granted = BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager().isConsentGranted()
        // GONE rather than INVISIBLE, so the hidden button takes no space and the banner shrinks
        // to its notice.
        agreeButton.visibility = if (granted) GONE else VISIBLE
    }

    fun setBuzzAdTheme(theme: ZenvitecTheme<*>) {
        // Only the agree button takes the theme's primary color; the notice keeps its fixed gray.
        agreeButton.setTextColor(theme.colorPrimary(context))
    }
}
