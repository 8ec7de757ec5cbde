/*
 * A vertical layout with a full-width, centre-cropped image over a title. setNativeArticle sets
 * the title and loads the image when the article has an image url. The click listener set in init
 * opens the article's click url through the launcher held by the base SDK singleton.
 */
package com.zenvitec.buzzad.benefit.presentation.article

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo

/**
 * Shows one article (its image and title); a tap opens the article with the SDK's launcher.
 */
open class NativeArticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    val imageView: ImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val titleView: TextView = TextView(context)

    var nativeArticle: NativeArticle? = null
        private set

    init {
        orientation = VERTICAL
        // The 160dp height is converted to pixels and truncated: at density 2.75 the image is
        // 440px tall.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, (160 * resources.displayMetrics.density).toInt()))
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { open() }
    }

    fun setNativeArticle(nativeArticle: NativeArticle) {
        this.nativeArticle = nativeArticle
        titleView.text = nativeArticle.article.title
        nativeArticle.article.creative?.imageUrl?.let { BuzzImageLoader(context).displayImage(it, imageView) }
    }

    private fun open() {
        // A tap does nothing before an article is set, or when the article has no click url.
        val url = nativeArticle?.article?.creative?.clickUrl ?: return
        // The LaunchInfo carries no ad, only the unit id, and no listener is passed.
        BuzzAdBenefitBase.getInstance().launcher.launch(context, LaunchInfo(Uri.parse(url), null, nativeArticle?.unitId))
    }
}
