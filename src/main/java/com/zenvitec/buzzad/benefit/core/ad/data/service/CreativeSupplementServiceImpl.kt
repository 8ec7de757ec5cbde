/*
 * Prepares creatives before display. Covi video creatives are loaded through BuzzCoviAgent,
 * deprecated VAST and direct video creatives are rejected, and any other creative passes through
 * unchanged. For Covi, the returned Single loads nothing until it is subscribed, and
 * CoviAdLoadListener then completes it. isCoviRestricted is state shared between update and that
 * listener: the listener sets it on a timeout, and only init clears it.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.service

import com.zenvitec.buzzad.benefit.core.ad.domain.service.CreativeSupplementService
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.AutoplayType
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeDirectVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent
import com.zenvitec.lib.covi.BuzzCoviConfig

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.lib.covi.BuzzCoviUserProfile
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import io.reactivex.Single
import java.util.Calendar

internal class CreativeSupplementServiceImpl constructor(
    private val buzzCoviAgent: BuzzCoviAgent,
    private val buzzAdSessionRepository: BuzzAdSessionRepository,
) : CreativeSupplementService {
    /**
     * While this is true, update fails every Covi creative without asking the SDK.
     */
    var isCoviRestricted: Boolean = false

    override fun update(nativeAdId: String, creative: Creative): Single<Creative> {
        return when {
            // Both the type tag and the class must match; a creative tagged Covi but of another
            // class falls through to the later branches.
            Creative.Type.VIDEO_SDK_COVI == creative.type && creative is CreativeVideoSdkCovi -> {
                when {
                    // This is checked before the restriction flag, so a missing integration is
                    // always the reported reason.
                    !buzzCoviAgent.isIntegrated -> {
                        Single.error(Exception("BuzzCovi is not integrated."))
                    }
                    isCoviRestricted -> {
                        Single.error(Exception("Covi lineitem is restricted."))
                    }
                    else -> {
                        // AutoplayType.valueOf throws for a string that names no constant; inside
                        // Single.create, that error fails the Single instead of escaping update.
                        Single.create<Creative> { emitter ->
                            buzzCoviAgent.get().loadAd(
                                nativeAdId,
                                BuzzCoviConfig(
                                    autoPlay = map(AutoplayType.valueOf(creative.autoplay)),
                                    pcode = creative.pcode,
                                    category = creative.category
                                ),
                                map(buzzAdSessionRepository.userProfile),
                                CoviAdLoadListener(creative, emitter, this)
                            )
                        }
                    }
                }
            }
            // Either the type tag or the class alone is enough to mark a creative as deprecated.
            Creative.Type.VAST == creative.type || creative is CreativeVastVideo ||
                Creative.Type.VIDEO == creative.type || creative is CreativeDirectVideo // Deprecated video creatives
            -> {
                Single.error(Exception("Creative is deprecated: type: ${creative.type}"))
            }
            else -> Single.just(creative)
        }
    }

    /**
     * Clears the timeout restriction so that Covi creatives are requested again.
     */
    override fun init() {
        isCoviRestricted = false
    }

    private fun map(autoplayType: AutoplayType): BuzzCoviConfig.AutoPlay = when (autoplayType) {
        AutoplayType.ENABLED -> BuzzCoviConfig.AutoPlay.ENABLED
        AutoplayType.ON_WIFI -> BuzzCoviConfig.AutoPlay.ON_WIFI
        AutoplayType.DISABLED -> BuzzCoviConfig.AutoPlay.DISABLED
    }

    /**
     * The ad id, the age from the birth year (0 when unknown) and the gender (null when unknown).
     */
    private fun map(userProfile: UserProfile): BuzzCoviUserProfile = BuzzCoviUserProfile(
        adId = userProfile.adId.orEmpty(),
        age = userProfile.birthYear?.let { Calendar.getInstance().get(Calendar.YEAR) - it + 1 } ?: 0,
        gender = when (userProfile.gender) {
            // The age above counts the birth year itself: the current year minus the birth year
            // plus one. So a birth year equal to the current year gives 1.
            UserProfile.Gender.MALE -> LoadVideoAdParams.Gender.MALE
            UserProfile.Gender.FEMALE -> LoadVideoAdParams.Gender.FEMALE
            null -> null
        },
    )

    companion object {
        // CoviAdLoadListener also uses this as its log tag.
        internal const val TAG = "CreativeSupplementServiceImpl"
    }
}
