/*
 * Groups the views that show one native ad and connects them to a pool that loads ads and binds
 * them by integer key. The Builder checks the required views and returns a binder already attached
 * to a new pool for the unit id. setPool can then switch the binder to another pool, moving view
 * models across. Listener, bind and unbind calls all go to the current pool under adKey, which
 * defaults to 0. Because that pool is lateinit, build or setPool must run first.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2PoolInternal
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewComponents
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView

class NativeAd2ViewBinder private constructor(private val components: NativeAd2ViewComponents) {

    /**
     * Assigned only in setPool; any forwarding call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var internalPool: NativeAd2PoolInternal

    @JvmOverloads
    fun addNativeAd2EventListener(
        nativeAd2EventListener: NativeAd2EventListener,
        adKey: Int = 0,
    ): NativeAd2ViewBinder {
        internalPool.addNativeAd2EventListener(adKey, nativeAd2EventListener)
        return this
    }

    @JvmOverloads
    fun addNativeAd2StateChangedListener(
        nativeAd2StateChangedListener: NativeAd2StateChangedListener,
        adKey: Int = 0,
    ): NativeAd2ViewBinder {
        internalPool.addNativeAd2StateChangedListener(adKey, nativeAd2StateChangedListener)
        return this
    }

    @JvmOverloads
    fun bind(adKey: Int = 0) {
        internalPool.bind(adKey, components)
    }

    /**
     * Disposes both the view components and the current pool, which other binders may also hold
     * through setPool.
     */
    fun dispose() {
        components.dispose()
        internalPool.dispose()
    }

    @JvmOverloads
    fun removeNativeAd2EventListener(
        nativeAd2EventListener: NativeAd2EventListener,
        adKey: Int = 0,
    ): NativeAd2ViewBinder {
        internalPool.removeNativeAd2EventListener(adKey, nativeAd2EventListener)
        return this
    }

    @JvmOverloads
    fun removeNativeAd2StateChangedListener(
        nativeAd2StateChangedListener: NativeAd2StateChangedListener,
        adKey: Int = 0,
    ): NativeAd2ViewBinder {
        internalPool.removeNativeAd2StateChangedListener(adKey, nativeAd2StateChangedListener)
        return this
    }

    /**
     * When a pool is already set, it asks the old pool to move its view models under adKey into
     * the new one, but only while the old pool holds fewer than 10. At 10 or more it throws and
     * keeps the old pool. Setting the same pool again returns at once. Example: an old pool with 9
     * view models moves them and switches, while one with 10 throws.
     */
    fun setPool(adKey: Int, pool: NativeAd2Pool) {
        if (::internalPool.isInitialized) {
            if (internalPool == pool.internalPool) return
            if (internalPool.getViewModelsSize() < 10) {
                internalPool.moveViewModelsTo(adKey, pool.internalPool)
            } else {
                throw Exception("The pool is full. You can set up to 10 " + NativeAd2ViewBinder::class.java.simpleName + " in that pool.")
            }
        }
        // Reached on the first call, when there is nothing to move, or after a successful move.
        internalPool = pool.internalPool
    }

    @JvmOverloads
    fun unbind(adKey: Int = 0) {
        internalPool.unbind(adKey, components)
    }

    class Builder {
        private var nativeAd2View: NativeAd2View? = null
        private var mediaView: MediaView? = null
        private var ctaView: CtaView? = null
        private var titleTextView: TextView? = null
        private var descriptionTextView: TextView? = null
        private var iconImageView: ImageView? = null
        private var sponsoredLayout: ViewGroup? = null
        private val clickableViews: ArrayList<View> = ArrayList()

        fun nativeAd2View(nativeAd2View: NativeAd2View): Builder {
            this.nativeAd2View = nativeAd2View
            return this
        }

        fun mediaView(mediaView: MediaView): Builder {
            this.mediaView = mediaView
            return this
        }

        fun ctaView(ctaView: CtaView): Builder {
            this.ctaView = ctaView
            return this
        }

        fun titleTextView(titleTextView: TextView): Builder {
            this.titleTextView = titleTextView
            return this
        }

        fun descriptionTextView(descriptionTextView: TextView): Builder {
            this.descriptionTextView = descriptionTextView
            return this
        }

        fun iconImageView(iconImageView: ImageView): Builder {
            this.iconImageView = iconImageView
            return this
        }

        fun sponsoredLayout(sponsoredLayout: ViewGroup): Builder {
            this.sponsoredLayout = sponsoredLayout
            return this
        }

        fun addClickableView(view: View): Builder {
            clickableViews.add(view)
            return this
        }

        /**
         * Throws if the ad view, media view, CTA view, title, description or icon view was never
         * set. The sponsored layout may stay null and the clickable views may be empty. Each build
         * creates a fresh pool for unitId, so separately built binders share no pool until setPool
         * joins them.
         */
        @Throws(Exception::class)
        fun build(unitId: String): NativeAd2ViewBinder {
            val view = nativeAd2View ?: throw Exception("NativeAd2View is not bound.")

            val mediaView = this.mediaView ?: throw Exception("MediaView is not bound.")
            val ctaView = this.ctaView ?: throw Exception("CtaView is not bound.")
            val titleTextView = this.titleTextView ?: throw Exception("TitleTextView is not bound.")
            val descriptionTextView =
                this.descriptionTextView ?: throw Exception("DescriptionTextView is not bound.")
            val iconImageView = this.iconImageView ?: throw Exception("IconImageView is not bound.")
            val sponsoredLayout = this.sponsoredLayout
            val clickableViews = this.clickableViews

            val components = NativeAd2ViewComponents(
                nativeAd2View = view,
                mediaView = mediaView,
                ctaView = ctaView,
                titleTextView = titleTextView,
                descriptionTextView = descriptionTextView,
                iconImageView = iconImageView,
                sponsoredLayout = sponsoredLayout,
                clickableViews = clickableViews,
            )
            return NativeAd2ViewBinder(components).apply {
                setPool(0, NativeAd2Pool(unitId))
            }
        }
    }

    companion object
}
