/*
 * Collects an optional view adapter for each native ad provider and freezes the chosen set into
 * one read-only object. A caller creates a Builder, chains any of its ten setters, then calls
 * build. The private constructor copies each builder field into a read-only property at that
 * moment. Any provider left unset stays null, so code reading these properties must treat null as
 * "no adapter for that provider". The same Builder may be reused, and each build call captures its
 * values at that time.
 */
package com.zenrovel.cashblock.unit.adcash

import com.zenrovel.cashblock.unit.adcash.adapter.nativead.AdFitNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.AdMobNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.AdPopcornNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.AppLovinMaxNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.BizBoardNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.FacebookNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.GAMNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.FenneraNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.NamNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.PangleNativeViewAdapter

/**
 * Only Builder.build can create an instance, since the constructor is private. The builder
 * reference is kept, but every property below is read from it once, during construction.
 */
class NativeViewAdapter private constructor(private val builder: Builder) {
    /**
     * Each property is a val set from the builder, so a setter called after build does not change
     * this instance. For example, build, then setGAMViewAdapter(x), then build again gives a first
     * object with a null GAM adapter and a second with x.
     */
    val admobViewAdapter: AdMobNativeViewAdapter? = builder.admobViewAdapter
    val gamViewAdapter: GAMNativeViewAdapter? = builder.gamViewAdapter
    val fenneraViewAdapter: FenneraNativeViewAdapter? = builder.fenneraViewAdapter
    val adfitViewAdapter: AdFitNativeViewAdapter? = builder.adfitViewAdapter
    val appLovinMaxViewAdapter: AppLovinMaxNativeViewAdapter? = builder.appLovinMaxViewAdapter
    val namViewAdapter: NamNativeViewAdapter? = builder.namViewAdapter
    val pangleViewAdapter: PangleNativeViewAdapter? = builder.pangleViewAdapter
    val facebookViewAdapter: FacebookNativeViewAdapter? = builder.facebookViewAdapter
    val adPopcornViewAdapter: AdPopcornNativeViewAdapter? = builder.adPopcornViewAdapter
    val bizBoardViewAdapter: BizBoardNativeViewAdapter? = builder.bizBoardViewAdapter

    /**
     * Each field is internal with a private setter, so other code in the module can read it but
     * only the matching setter writes it. Every setter returns this, so calls can be chained.
     */
    class Builder {
        internal var admobViewAdapter: AdMobNativeViewAdapter? = null
            private set

        /**
         * The parameter is non-null, so once set, a slot cannot be cleared back to null through
         * this API. Calling the setter again replaces the previous adapter, and the last call
         * wins.
         */
        fun setAdmobViewAdapter(viewAdapter: AdMobNativeViewAdapter): Builder {
            admobViewAdapter = viewAdapter
            return this
        }

        internal var gamViewAdapter: GAMNativeViewAdapter? = null
            private set

        fun setGAMViewAdapter(viewAdapter: GAMNativeViewAdapter): Builder {
            gamViewAdapter = viewAdapter
            return this
        }

        internal var fenneraViewAdapter: FenneraNativeViewAdapter? = null
            private set

        fun setFenneraViewAdapter(viewAdapter: FenneraNativeViewAdapter): Builder {
            fenneraViewAdapter = viewAdapter
            return this
        }

        internal var adfitViewAdapter: AdFitNativeViewAdapter? = null
            private set

        fun setAdFitViewAdapter(viewAdapter: AdFitNativeViewAdapter): Builder {
            adfitViewAdapter = viewAdapter
            return this
        }

        internal var appLovinMaxViewAdapter: AppLovinMaxNativeViewAdapter? = null
            private set

        fun setAppLovinMaxViewAdapter(viewAdapter: AppLovinMaxNativeViewAdapter): Builder {
            appLovinMaxViewAdapter = viewAdapter
            return this
        }

        internal var namViewAdapter: NamNativeViewAdapter? = null
            private set

        fun setNamViewAdapter(viewAdapter: NamNativeViewAdapter): Builder {
            namViewAdapter = viewAdapter
            return this
        }

        internal var pangleViewAdapter: PangleNativeViewAdapter? = null
            private set

        fun setPangleViewAdapter(viewAdapter: PangleNativeViewAdapter): Builder {
            pangleViewAdapter = viewAdapter
            return this
        }

        internal var facebookViewAdapter: FacebookNativeViewAdapter? = null
            private set

        fun setFacebookViewAdapter(viewAdapter: FacebookNativeViewAdapter): Builder {
            facebookViewAdapter = viewAdapter
            return this
        }

        internal var adPopcornViewAdapter: AdPopcornNativeViewAdapter? = null
            private set

        fun setAdPopcornViewAdapter(viewAdapter: AdPopcornNativeViewAdapter): Builder {
            adPopcornViewAdapter = viewAdapter
            return this
        }

        internal var bizBoardViewAdapter: BizBoardNativeViewAdapter? = null
            private set

        fun setBizBoardViewAdapter(viewAdapter: BizBoardNativeViewAdapter): Builder {
            bizBoardViewAdapter = viewAdapter
            return this
        }

        /**
         * No setter needs to have been called first. Building an empty Builder gives an instance
         * whose ten properties are all null.
         */
        fun build(): NativeViewAdapter {
            return NativeViewAdapter(this)
        }
    }
}
