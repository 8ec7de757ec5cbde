/*
 * Binds native article rows for the benefit feed, inflating each row as a NativeArticleView.
 * onBindViewHolder fills in the media, title, description and icon, and always hides the reward
 * label. It picks which text views show from the creative type, then registers the article and its
 * clickable views on the row. Binding sits inside two try blocks: a media failure is swallowed on
 * its own so the text still binds, while any other failure abandons the rest of the row.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.bumptech.glide.b
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener

class CustomArticleAdapter : ArticlesAdapter<ArticlesAdapter.ArticleViewHolder>() {

    override fun onBindViewHolder(holder: ArticleViewHolder, nativeArticle: NativeArticle) {
        try {
            val nativeArticleView = holder.itemView as NativeArticleView
            val article = nativeArticle.article

            // The reward label is hidden on every bind, whatever the article holds.
            val rewardAmountView = nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward)
            rewardAmountView.visibility = View.GONE

            // Kept apart from the outer try so that a failure while setting the creative or the
            // listener still lets the title, description and click setup run.
            try {
                nativeArticleView.findViewById<MediaView>(R.id.avt_cp_cbnl_media).creative = article.creative
                // Every callback is empty, so no video event changes anything in this row.
                nativeArticleView.findViewById<MediaView>(R.id.avt_cp_cbnl_media).setVideoEventListener(object : VideoEventListener {
                    override fun onReplay() {
                    }

                    override fun onError(videoErrorStatus: VideoErrorStatus, errorMessage: String?) {
                    }

                    override fun onVideoStarted() {
                    }

                    override fun onVideoEnded() {
                    }

                    override fun onLanding() {
                    }

                    override fun onResume() {
                    }

                    override fun onPause() {
                    }

                })
            } catch (exception: Exception) {
                // media binding failures are ignored
            }

            val description = article.description
            nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title).text = article.title
            nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).text = article.description
            b.v(holder.itemView).m(article.iconUrl).E0(nativeArticleView.findViewById<ImageView>(R.id.avt_cp_cbnl_iv_icon))

            // A null creative compares unequal to IMAGE and is handled like a video. For example,
            // a video creative with an empty description shows the title row and title but hides
            // the description. An image creative hides all three.
            val isMediaTypeImage = (article.creative?.type == Creative.Type.IMAGE)
            nativeArticleView.findViewById<LinearLayout>(R.id.avt_cp_cbnl_ly_title).toVisible(!isMediaTypeImage)
            nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title).toVisible(!isMediaTypeImage)
            if (isMediaTypeImage) {
                nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).toVisible(false)
            } else {
                nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).toVisible(!description.isNullOrEmpty())
            }
            // Only the media, title and description take clicks; the icon is not in this set.
            val clickableViews: MutableCollection<View?> = ArrayList()
            clickableViews.add(nativeArticleView.findViewById<MediaView>(R.id.avt_cp_cbnl_media))
            clickableViews.add(nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title))
            clickableViews.add(nativeArticleView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description))
            // The article is set on the view before its clickable views are registered.
            nativeArticleView.setNativeArticle(nativeArticle)
            nativeArticleView.setClickableViews(clickableViews)
        } catch (e: Exception) {
            // binding failures are ignored
        }
    }

    /**
     * The cast runs outside any try, so a layout whose root is not a NativeArticleView throws
     * ClassCastException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val articleView =
            LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_article_layout, parent, false) as NativeArticleView
        return ArticleViewHolder(articleView)
    }
}
