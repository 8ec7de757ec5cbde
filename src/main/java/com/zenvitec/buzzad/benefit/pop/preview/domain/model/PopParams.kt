package com.zenvitec.buzzad.benefit.pop.preview.domain.model

import android.net.Uri
import android.os.Parcelable
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import kotlinx.parcelize.Parcelize

/**
 * What one showing of the pop carries from the show use case to the icon, through the control
 * service's start intent: the rewards of the preloaded feed, whether to show a preview (and which),
 * whether to open the feed at once, a landing uri, and the session it is tracked under.
 */
@Parcelize
data class PopParams(
    val totalReward: Int = 0,
    val showPreview: Boolean = false,
    val showCustomPreviewMessage: Boolean = false,
    val openFeed: Boolean = false,
    val uri: Uri? = null,
    val entryPoint: EntryPoint? = null,
    val popEventSession: PopEventSession? = null,
    val extraShowPopParam: ExtraShowPopParam? = null,
) : Parcelable
