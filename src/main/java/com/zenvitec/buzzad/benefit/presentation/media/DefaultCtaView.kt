/*
 * A themed CTA button that inflates bz_view_cta in place of the base TextView and lays a hidden
 * progress spinner over it. Each render method fills the action text, reward text and reward icon,
 * then copies the action text into the base TextView so the inherited text property still reports
 * it. setBuzzAdTheme runs once at construction with the global theme and can be called again
 * later.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.nativead.databinding.BzViewCtaBinding
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

/**
 * The SDK's CTA button (bz_view_cta): the action text, and the reward icon with the points still
 * to earn, or the participated icon once taken part. Themed by [setBuzzAdTheme].
 */
open class DefaultCtaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CtaView(context, attrs, defStyleAttr) {
    enum class ImageType { Default, Participated, None }

    /**
     * Inflated without being attached, so init can add its root with explicit layout params.
     */
    private val binding: BzViewCtaBinding = BzViewCtaBinding.inflate(LayoutInflater.from(context), this, false)
    private val progressBar = ProgressBar(context).apply { visibility = View.GONE }
    private var rewardDrawable: Drawable? = null
    private var participatedDrawable: Drawable? = null

    init {
        // The base class already added this TextView. It leaves the layout here but is still
        // written to.
        removeView(textView)
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // 24dp in pixels; at density 2.0 the spinner is 48 by 48 px, centred over the button.
        val progressSize = (24 * resources.displayMetrics.density).toInt()
        addView(progressBar, LayoutParams(progressSize, progressSize, android.view.Gravity.CENTER))
        // The binding already exists here, because the property initialisers above run before this
        // block.
        setBuzzAdTheme(BuzzAdTheme.globalTheme)
    }

    fun setBuzzAdTheme(theme: ZenvitecTheme<*>) {
        binding.root.setBackgroundResource(theme.ctaBackgroundSelector)
        // getColorStateList may return null; the text colors then stay unchanged.
        ContextCompat.getColorStateList(context, theme.ctaTextColorSelector)?.let {
            binding.textCta.setTextColor(it)
            binding.textReward.setTextColor(it)
        }
        // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX and is not scaled
        // again.
        val size = resources.getDimension(theme.ctaTextSize)
        binding.textCta.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        binding.textReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        binding.imageReward.setTheme(theme)
    }

    fun showRewardImage(type: ImageType) {
        binding.imageReward.visibility = if (type == ImageType.None) View.GONE else View.VISIBLE
        // The padding follows the icon, so no gap is left when the icon is hidden.
        binding.rewardPadding.visibility = binding.imageReward.visibility
        // The icon is marked participated only for Participated. Below, a null custom drawable
        // leaves the icon's current image in place.
        binding.imageReward.isParticipated = type == ImageType.Participated
        (if (type == ImageType.Participated) participatedDrawable else rewardDrawable)?.let { binding.imageReward.setImageDrawable(it) }
    }

    /** Icons of the caller's own in place of the theme's: [reward] before taking part, [participated] after. */
    fun setRewardImageDrawable(reward: Drawable?, participated: Drawable?) {
        // Only stored here; the icon changes on the next showRewardImage call, which every render
        // method makes.
        rewardDrawable = reward
        participatedDrawable = participated
    }

    /** The text beside the reward icon (a label of the caller's in place of the points). */
    fun setRewardText(text: CharSequence?) {
        // Shows the reward text even after a render hid it. A later render overwrites both its
        // text and visibility, so call this after rendering.
        binding.textReward.text = text ?: ""
        binding.textReward.visibility = View.VISIBLE
    }

    /** While the button's action runs: a spinner in place of its content, and no more taps. */
    fun showButtonProgress() {
        isEnabled = false
        // INVISIBLE, not GONE, so the button keeps its size around the spinner.
        binding.root.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
    }

    fun hideButtonProgress() {
        isEnabled = true
        binding.root.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    override fun renderView(callToAction: String?, reward: Int) {
        binding.textCta.text = callToAction.orEmpty()
        // Reward 150 gives "+150" with the icon; a reward of 0 or less hides both the text and the
        // icon.
        binding.textReward.text = if (reward > 0) "+$reward" else ""
        binding.textReward.visibility = if (reward > 0) View.VISIBLE else View.GONE
        showRewardImage(if (reward > 0) ImageType.Default else ImageType.None)
        // Copies the action text into the base TextView so the text property stays current.
        textView.text = binding.textCta.text
    }

    override fun renderViewRewardNotAvailableState(callToAction: String?) {
        binding.textCta.text = callToAction.orEmpty()
        binding.textReward.visibility = View.GONE
        showRewardImage(ImageType.None)
        textView.text = binding.textCta.text
    }

    override fun renderViewParticipatedState(callToAction: String?) {
        binding.textCta.text = callToAction.orEmpty()
        binding.textReward.visibility = View.GONE
        // The icon stays visible, in its participated form.
        showRewardImage(ImageType.Participated)
        textView.text = binding.textCta.text
    }
}
