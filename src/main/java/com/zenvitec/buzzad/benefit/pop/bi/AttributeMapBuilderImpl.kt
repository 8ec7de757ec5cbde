/*
 * Turns pop UI state, permission state, launch parameters and a pop session into small attribute
 * maps for analytics events. The methods are stateless and independent of each other, and each
 * returns a new map. Keys are the lowercase strings of PopEventTracker.EventAttributeKey, and
 * values are strings or booleans. An empty string stands for an unknown value. PopEventTracker
 * forwards its own builder methods here.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import android.content.res.Resources
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

internal class AttributeMapBuilderImpl : AttributeMapBuilder {
    override fun buildIconAttributeMap(
        context: Context,
        popConfig: PopConfig?,
        popHoverContent: PopHoverContent?,
        theme: BuzzAdPopTheme,
    ): Map<String, Any> {
        val iconKey = PopEventTracker.EventAttributeKey.ICON.toString()
        // The icon type is reported only when both a config and a current icon resource exist;
        // otherwise it is an empty string.
        val iconType = if (popConfig == null || popHoverContent?.currentIconRes == null) {
            ""
        } else {
            // Ids are compared in order, so the first match wins: if a theme used one id for both
            // iconResId and rewardReadyIconResId, it would be reported as "default". Any id the
            // theme doesn't name is "customized".
            when (popHoverContent.currentIconRes) {
                theme.iconResId -> DEFAULT_ICON
                theme.rewardReadyIconResId -> REWARD_ICON
                theme.removePreviewIconResId -> REMOVE_PREVIEW_ICON
                else -> CUSTOMIZED_ICON
            }
        }

        val iconNameKey = PopEventTracker.EventAttributeKey.ICON_NAME.toString()
        val iconName = if (popHoverContent?.currentIconRes == null) {
            ""
        } else {
            // An id missing from the app's resources throws Resources.NotFoundException, which is
            // logged and reported as an empty name.
            try {
                context.resources.getResourceEntryName(popHoverContent.currentIconRes!!)
            } catch (e: Resources.NotFoundException) {
                BuzzLog.d("PopEventAttributeMapper", "Cannot find the specified resource: ${popHoverContent?.currentIconRes}")
                ""
            }
        }

        val rewardKey = PopEventTracker.EventAttributeKey.REWARD.toString()
        // A null hover content makes this false, so "reward" is never missing from the map.
        val isReward = popHoverContent?.popState == HoverViewInteractor.PopState.REWARD_READY

        val visibilityKey = PopEventTracker.EventAttributeKey.VISIBILITY.toString()
        // This when is used as an expression, so it must be exhaustive: a new PopIdleMode value
        // won't compile until it gets a branch here.
        val visibility = when (popConfig?.popIdleMode) {
            PopConfig.PopIdleMode.INVISIBLE -> VISIBILITY_CHANGE_INVISIBLE
            PopConfig.PopIdleMode.TRANSLUCENT -> VISIBILITY_CHANGE_TRANSLUCENT
            null -> ""
        }

        return mapOf(
            iconKey to iconType,
            iconNameKey to iconName,
            rewardKey to isReward,
            visibilityKey to visibility,
        )
    }

    override fun buildPermissionAttributeMap(isPermissionNeeded: Boolean): Map<String, Any> {
        val permissionNeededKey = PopEventTracker.EventAttributeKey.PERMISSION_NEEDED.toString()
        return mapOf(permissionNeededKey to isPermissionNeeded)
    }

    override fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any> {
        var purposeScreen = ""
        // A null entry point or extra parameter fails the comparison and leaves the empty string.
        if (
            (popParams.entryPoint?.name == EntryPoint.Type.POP.toString() ||
                popParams.entryPoint?.name == EntryPoint.Type.IN_APP_POP.toString()) &&
            popParams.extraShowPopParam?.purposeScreen == ExtraShowPopParam.PurposeScreen.LOCKSCREEN
        ) {
            purposeScreen = LOCKSCREEN
        }

        val key = PopEventTracker.EventAttributeKey.PURPOSE_SCREEN.toString()
        return mapOf(key to purposeScreen)
    }

    override fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any> {
        val key = PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString()
        // A null session or a null id both yield an empty string.
        val value = popEventSession?.popSessionId?.uuid?.toString().orEmpty()
        return mapOf(key to value)
    }

    companion object {
        const val DEFAULT_ICON = "default"
        const val LOCKSCREEN = "lockscreen"
        const val REMOVE_PREVIEW_ICON = "remove_preview"
        const val REWARD_ICON = "reward"
        const val CUSTOMIZED_ICON = "customized"
        const val VISIBILITY_CHANGE_INVISIBLE = "change_invisible"
        const val VISIBILITY_CHANGE_TRANSLUCENT = "change_translucent"
    }
}
