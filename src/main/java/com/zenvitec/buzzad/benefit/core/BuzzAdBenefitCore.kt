/*
 * Bundles the core dependencies for one app id, so other code reaches storage, auth, user context,
 * header building and the campaign and video event dispatchers through one object. It keeps no
 * state of its own. The user profile lives in the AuthManager, and init() only forwards to
 * VersionContext and AuthManager.
 */
package com.zenvitec.buzzad.benefit.core

import android.content.Context
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.lib.header.HeaderBuilder

/**
 * The base SDK's state for one app id: the user and session, the campaign and video events.
 */
class BuzzAdBenefitCore(
    val context: Context,
    val appId: String,
    val dataStore: DataStore,
    val authManager: AuthManager,
    val versionContext: VersionContext,
    val getUserContextUsecase: GetUserContextUsecase,
    val setPointInfoUsecase: SetPointInfoUsecase,
    val headerBuilder: HeaderBuilder,
    val campaignEventDispatcher: CampaignEventDispatcher,
    val videoEventDispatcher: VideoEventDispatcher,
) {
    /**
     * There is no backing field: reads and writes go straight to the AuthManager, so everything
     * holding that AuthManager sees the same profile.
     */
    var userProfile: UserProfile
        get() = authManager.userProfile
        set(value) = authManager.setUserProfile(value)

    /**
     * Keeps this SDK version and starts the session of the stored user (if any).
     */
    fun init() {
        // A VersionContext already read the previous code when it was constructed, so saving the
        // current code here does not change what its isUpdated() answers.
        versionContext.save()
        authManager.init()
    }
}
