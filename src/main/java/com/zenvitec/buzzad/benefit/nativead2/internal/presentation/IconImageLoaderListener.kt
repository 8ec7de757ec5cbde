/*
 * Shows, hides or removes the icon view as its image load starts, succeeds or fails.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import android.view.View
import com.zenvitec.imageloader.Options

/**
 * 아이콘 이미지 로딩 상태에 따라 [NativeAd2ViewComponents.iconImageView]의 표시 여부를 바꿉니다.
 */
internal class IconImageLoaderListener(
    private val components: NativeAd2ViewComponents
) : Options.ImageLoaderListener {
    override fun onSuccess() {
        components.iconImageView.visibility = View.VISIBLE
    }

    override fun onStart() {
        components.iconImageView.visibility = View.INVISIBLE
    }

    override fun onError(e: Exception) {
        // GONE rather than INVISIBLE, so a failed icon gives up its space in the layout.
        components.iconImageView.visibility = View.GONE
    }
}
