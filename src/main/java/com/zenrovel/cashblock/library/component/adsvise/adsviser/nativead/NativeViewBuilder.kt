/*
 * Collects the host's per-network native layouts through a chained Builder and freezes them into a
 * fixed set on build. Each binder is optional and stays null when it is not set. Builder setters
 * assign a binder and return the same Builder. build copies every current value once, so changing
 * the Builder afterwards leaves earlier results unchanged. NativeLoader reads the AdPopcorn,
 * Pangle and Facebook binders from it.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdFitNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdMobNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdPopcornNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AppLovinMaxNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.BizBoardNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.FacebookNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.FenneraNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.GAMNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.NamNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.PangleNativeViewBinder

/**
 * The host's layouts for a native ad, one binder per network that may fill it; the SSP draws the
 * ad of the network that answers into that network's layout.
 */
class NativeViewBuilder private constructor(builder: Builder) {
    /**
     * Every field is copied from the Builder at construction and cannot change later, since each
     * is a val.
     */
    val adFitNativeViewBinder: AdFitNativeViewBinder? = builder.adFitNativeViewBinder
    val adMobNativeViewBinder: AdMobNativeViewBinder? = builder.adMobNativeViewBinder
    /**
     * When present, NativeLoader inflates this layout to get the ad view and maps its child ids
     * for the SSP.
     */
    val adPopcornNativeViewBinder: AdPopcornNativeViewBinder? = builder.adPopcornNativeViewBinder
    val appLovinMaxNativeViewBinder: AppLovinMaxNativeViewBinder? = builder.appLovinMaxNativeViewBinder
    val bizBoardNativeViewBinder: BizBoardNativeViewBinder? = builder.bizBoardNativeViewBinder
    /**
     * NativeLoader gives the SSP this layout and its child ids to use when that network answers.
     */
    val facebookNativeViewBinder: FacebookNativeViewBinder? = builder.facebookNativeViewBinder
    val gamNativeViewBinder: GAMNativeViewBinder? = builder.gamNativeViewBinder
    val fenneraNativeViewBinder: FenneraNativeViewBinder? = builder.fenneraNativeViewBinder
    val namNativeViewBinder: NamNativeViewBinder? = builder.namNativeViewBinder
    /**
     * Like the Facebook binder, this is handed to the SSP with its layout and child ids.
     */
    val pangleNativeViewBinder: PangleNativeViewBinder? = builder.pangleNativeViewBinder

    /**
     * Gathers binders one setter at a time; NativeViewBuilder's constructor is private, so build
     * is the only way to make one.
     */
    class Builder {
        /**
         * Readable inside the module but set only through its setter; the same holds for each
         * binder field below.
         */
        internal var adFitNativeViewBinder: AdFitNativeViewBinder? = null
            private set

        /**
         * Calling a setter twice keeps the last binder; each setter returns this Builder for
         * chaining.
         */
        fun setAdFitNativeViewBinder(viewBinder: AdFitNativeViewBinder): Builder {
            adFitNativeViewBinder = viewBinder
            return this
        }

        internal var adMobNativeViewBinder: AdMobNativeViewBinder? = null
            private set

        fun setAdmobNativeViewBinder(viewBinder: AdMobNativeViewBinder): Builder {
            adMobNativeViewBinder = viewBinder
            return this
        }

        internal var adPopcornNativeViewBinder: AdPopcornNativeViewBinder? = null
            private set

        fun setAdPopcornNativeViewBinder(viewBinder: AdPopcornNativeViewBinder): Builder {
            adPopcornNativeViewBinder = viewBinder
            return this
        }

        internal var appLovinMaxNativeViewBinder: AppLovinMaxNativeViewBinder? = null
            private set

        fun setAppLovinMaxNativeViewBinder(viewBinder: AppLovinMaxNativeViewBinder): Builder {
            appLovinMaxNativeViewBinder = viewBinder
            return this
        }

        internal var bizBoardNativeViewBinder: BizBoardNativeViewBinder? = null
            private set

        fun setBizBoardNativeViewBinder(viewBinder: BizBoardNativeViewBinder): Builder {
            bizBoardNativeViewBinder = viewBinder
            return this
        }

        internal var facebookNativeViewBinder: FacebookNativeViewBinder? = null
            private set

        fun setFacebookNativeViewBinder(viewBinder: FacebookNativeViewBinder): Builder {
            facebookNativeViewBinder = viewBinder
            return this
        }

        internal var gamNativeViewBinder: GAMNativeViewBinder? = null
            private set

        fun setGAMNativeViewBinder(viewBinder: GAMNativeViewBinder): Builder {
            gamNativeViewBinder = viewBinder
            return this
        }

        internal var fenneraNativeViewBinder: FenneraNativeViewBinder? = null
            private set

        fun setFenneraNativeViewBinder(viewBinder: FenneraNativeViewBinder): Builder {
            fenneraNativeViewBinder = viewBinder
            return this
        }

        internal var namNativeViewBinder: NamNativeViewBinder? = null
            private set

        fun setNamNativeViewBinder(viewBinder: NamNativeViewBinder): Builder {
            namNativeViewBinder = viewBinder
            return this
        }

        internal var pangleNativeViewBinder: PangleNativeViewBinder? = null
            private set

        fun setPangleNativeViewBinder(viewBinder: PangleNativeViewBinder): Builder {
            pangleNativeViewBinder = viewBinder
            return this
        }

        /**
         * Takes a snapshot of the binders set so far; calling build again after more setters gives
         * a separate, updated result.
         */
        fun build(): NativeViewBuilder = NativeViewBuilder(this)
    }
}
