/*
 * Turns a reward-box view response into a single RewardBoxViewData. mapper reads the root's "box"
 * object, pulls its scalar fields, and passes that same box object to helper builders for the
 * image list and for the bottom-banner, open, close and popup ad settings. Each ad helper reads
 * its own nested object and falls back to its type's no-argument constructor when
 * toJSONObjectValue yields null. The image builder keeps only entries whose locateType resolves.
 * The finished value is stored in result by one assignment at the end, so an exception while
 * reading leaves the earlier result in place.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetBottomBanner
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetClose
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetOpen
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxAdSetPopup
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxImageData
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxImageLocateType
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxViewData
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import com.zenrovel.cashblock.domain.support.extension.toFloatValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toJSONObjectValue
import com.zenrovel.cashblock.domain.support.extension.toLongValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray
import org.json.JSONObject

internal class ResRewardBoxView : BehaviorFactory() {

    /**
     * Starts as RewardBoxViewData.of() and stays that way when the response has no "box" object;
     * private set keeps writes inside this class.
     */
    var result = RewardBoxViewData.of()
        private set

    /**
     * Plain split on commas with no trimming or filtering, so "a,b" gives ["a", "b"] but "a, b"
     * gives ["a", " b"] with a leading space kept.
     */
    private fun makeAdUnusualNetwork(unusualNetworks: String): MutableList<String> {
        return unusualNetworks.split(",").toMutableList()
    }

    /**
     * The four makeBoxAdSet helpers all receive the box object, not the root. A missing nested
     * object yields the type's own defaults rather than null, so RewardBoxViewData always gets a
     * non-null ad setting.
     */
    private fun makeBoxAdSetBottomBanner(item: JSONObject): RewardBoxAdSetBottomBanner {
        return item.toJSONObjectValue("adSetBottomBanner")?.let { it ->
            RewardBoxAdSetBottomBanner(
                adUse = it.toBooleanValue("adUse"),
                placementId = it.toStringValue("placementID")
            )
        } ?: RewardBoxAdSetBottomBanner()
    }

    private fun makeBoxAdSetClose(item: JSONObject): RewardBoxAdSetClose {
        return item.toJSONObjectValue("adSetClose")?.let {
            RewardBoxAdSetClose(
                adUse = it.toBooleanValue("adUse"),
                adPass = it.toBooleanValue("adPass"),
                placementId = it.toStringValue("placementID")
            )
        } ?: RewardBoxAdSetClose()
    }

    private fun makeBoxAdSetOpen(item: JSONObject): RewardBoxAdSetOpen {
        return item.toJSONObjectValue("adSetOpen")?.let {
            RewardBoxAdSetOpen(
                adUse = it.toBooleanValue("adUse"),
                adPass = it.toBooleanValue("adPass"),
                placementId = it.toStringValue("placementID")
            )
        } ?: RewardBoxAdSetOpen()
    }

    /**
     * When adSetPopup exists, absent numeric fields take the defaults passed here: timing 7, close
     * delay 0L, close size rate 1f, close position 0f, unusual position 1.2f and view position
     * 0.5f. These are separate from whatever the no-argument RewardBoxAdSetPopup() uses when the
     * whole object is missing.
     */
    private fun makeBoxAdSetPopup(item: JSONObject): RewardBoxAdSetPopup {
        return item.toJSONObjectValue("adSetPopup")?.let {
            RewardBoxAdSetPopup(
                adUse = it.toBooleanValue("adUse"),
                adPass = it.toBooleanValue("adPass"),
                adTiming = it.toIntValue("adTimming", 7),
                adCloseButtonDelayTime = it.toLongValue("adCloseButtonDelayTime", 0L),
                adCloseButtonSizeRate = it.toFloatValue(
                    key = "adCloseButtonSizeRate",
                    default = 1f
                ),
                adCloseButtonPositionRate = it.toFloatValue("adCloseButtonPositionRate", 0f),
                adCloseButtonUnusualPositionRate = it.toFloatValue(
                    key = "adCloseButtonUnusualPositionRate",
                    default = 1.2f
                ),
                adViewCenterInScreen = it.toBooleanValue("adViewCenterInScreen"),
                adViewPositionRate = it.toFloatValue(
                    key = "adViewPositionRate",
                    default = 0.5f
                ),
                adUnusualNetwork = makeAdUnusualNetwork(
                    unusualNetworks = it.toStringValue("adUnusualNetwork")
                ),
                placementId = it.toStringValue("placementID")
            )
        } ?: RewardBoxAdSetPopup()
    }

    /**
     * Accepts a nullable array: null skips iteration and returns an empty list, so the caller
     * never has to null-check boxImages.
     */
    private fun makeBoxImageList(boxImageItems: JSONArray?): MutableList<RewardBoxImageData> {
        val boxImages: MutableList<RewardBoxImageData> = mutableListOf()
        boxImageItems?.until { boxImageItem ->
            with(boxImageItem) {
                // RewardBoxImageLocateType.of may return null for a code it does not map; such
                // entries are silently dropped by the let below while later entries still load.
                val locateType = RewardBoxImageLocateType.of(
                    code = this.toStringValue("locateType")
                )
                val displayOrder = this.toIntValue("displayOrder")
                val imageUrl = this.toStringValue("imageUrl")
                locateType?.let {
                    boxImages.add(
                        RewardBoxImageData(
                            locateType = it,
                            displayOrder = displayOrder,
                            imageUrl = imageUrl
                        )
                    )
                }
            }
        }
        // Entries keep the array's order; displayOrder is stored on each item but is not used to
        // sort here.
        return boxImages
    }

    /**
     * If the root lacks "box" or toJSONObjectValue yields null, also is skipped and result is left
     * unchanged.
     */
    override fun mapper(responseValue: String) {
        JSONObject(responseValue)
            .toJSONObjectValue("box")
            ?.also { box ->
                val boxID = box.toStringValue("boxID")
                val boxName = box.toStringValue("boxName")
                // Server keys differ from the local names: startTitle/startMessage are read into
                // rotatePrompt/rotateGuide, and touchTitle/touchMessage into touchPrompt/touchGuide.
                val rotatePrompt = box.toStringValue("startTitle")
                val rotateGuide = box.toStringValue("startMessage")
                val touchPrompt = box.toStringValue("touchTitle")
                val touchGuide = box.toStringValue("touchMessage")
                val touchCount = box.toIntValue("touchCount")
                val remainCount = box.toIntValue("remainCount")
                val isActive = box.toBooleanValue("isActive")
                val welcomeUse = box.toBooleanValue("welcomeUse")
                val period = box.toIntValue("period")
                val limitCount = box.toIntValue("limitCount")
                val rewardButtonText = box.toStringValue("rewardButtonText")
                // toJSONArrayValue may yield null here; makeBoxImageList turns that into an empty
                // list.
                val boxImages = makeBoxImageList(box.toJSONArrayValue("boxImages"))
                val adSetBottomBanner = makeBoxAdSetBottomBanner(box)
                val adSetOpen = makeBoxAdSetOpen(box)
                val adSetClose = makeBoxAdSetClose(box)
                val adSetPopup = makeBoxAdSetPopup(box)

                // welcomeUse from the server lands in isWelcome, and the locally renamed prompt
                // and guide values go back into the startTitle, startMessage, touchTitle and
                // touchMessage fields.
                result = RewardBoxViewData(
                    boxId = boxID,
                    boxName = boxName,
                    startTitle = rotatePrompt,
                    startMessage = rotateGuide,
                    touchTitle = touchPrompt,
                    touchMessage = touchGuide,
                    touchCount = touchCount,
                    remainCount = remainCount,
                    isActive = isActive,
                    isWelcome = welcomeUse,
                    period = period,
                    limitCount = limitCount,
                    rewardButtonText = rewardButtonText,
                    adSetBottomBanner = adSetBottomBanner,
                    adSetOpen = adSetOpen,
                    adSetClose = adSetClose,
                    adSetPopup = adSetPopup,
                    boxImages = boxImages
                )
            }
    }
}
