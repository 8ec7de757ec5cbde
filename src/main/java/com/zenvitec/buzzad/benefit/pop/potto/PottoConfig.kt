/*
 * Built only through Builder, which requires the native-ad unit id. Every other field starts at a
 * default: the pop's potto string resources, DefaultPottoPlaceHolder, and an empty tutorialUrl.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import androidx.annotation.StringRes
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.potto.customization.DefaultPottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder

/**
 * The potto lottery in the pop: the native-ad unit shown before each draw, the screen's texts, its
 * placeholder view and the tutorial page.
 */
class PottoConfig private constructor(
    val unitId: String,
    @StringRes val titleResId: Int,
    @StringRes val drawOneMoreDescriptionResId: Int,
    @StringRes val noticeDescriptionResId: Int,
    val placeHolderClass: Class<out PottoPlaceHolder>,
    val tutorialUrl: String,
) {
    /**
     * Each setter returns the builder for chaining. build takes the values current at that moment,
     * so one builder can make several configs.
     */
    class Builder(private val unitId: String) {
        private var titleResId = R.string.pop_potto_title
        private var drawOneMoreDescriptionResId = R.string.pop_potto_description_drawable
        private var noticeDescriptionResId = R.string.pop_potto_description_unqualified
        private var placeHolderClass: Class<out PottoPlaceHolder> = DefaultPottoPlaceHolder::class.java
        private var tutorialUrl = ""

        fun titleResId(@StringRes resId: Int) = apply { titleResId = resId }

        fun drawOneMoreDescriptionResId(@StringRes resId: Int) = apply { drawOneMoreDescriptionResId = resId }

        fun noticeDescriptionResId(@StringRes resId: Int) = apply { noticeDescriptionResId = resId }

        /**
         * Takes a class rather than an instance, so only the type is fixed here.
         */
        fun placeHolderClass(placeHolderClass: Class<out PottoPlaceHolder>) = apply { this.placeHolderClass = placeHolderClass }

        fun tutorialUrl(url: String) = apply { tutorialUrl = url }

        fun build() = PottoConfig(unitId, titleResId, drawOneMoreDescriptionResId, noticeDescriptionResId, placeHolderClass, tutorialUrl)
    }
}
