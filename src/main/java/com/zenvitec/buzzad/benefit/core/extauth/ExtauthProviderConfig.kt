/*
 * Holds the two optional external-auth factories given at construction, both null by default, and
 * one FeedOpenActionFactory built for each config. @JvmOverloads gives Java callers constructors
 * with none, one or both factories.
 */
package com.zenvitec.buzzad.benefit.core.extauth

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManagerFactory
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory

/**
 * The external-auth feature (ConfigurableFeature.EXTAUTH_PROVIDER): the provider's manager and
 * ticker-manager factories when an external-auth module is added, and the feed-open actions every
 * feed entry (feed screen, Pop) runs. BuzzAdBenefitConfig registers one without factories unless
 * the host adds its own.
 */
class ExtauthProviderConfig @JvmOverloads constructor(
    @JvmField val extauthProviderManagerFactory: ExtauthProviderManagerFactory? = null,
    @JvmField val extauthProviderTickerManagerFactory: ExtauthProviderTickerManagerFactory? = null,
) {
    /**
     * Built with the config whatever factories were given, so a feed entry always has one.
     */
    @JvmField
    val feedOpenActionFactory: FeedOpenActionFactory = FeedOpenActionFactory()

    /**
     * Keeps no state; each with() call builds a new CheckLoginActionFactory.
     */
    class FeedOpenActionFactory {
        /** The login check and feed-open actions of [unitId]'s feed. */
        fun with(context: Context, unitId: String): CheckLoginActionFactory = CheckLoginActionFactory(context, unitId)
    }
}
