package com.zenvitec.buzzad.benefit.pop.application

import android.app.Activity
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.inapppop.BuzzAdInAppPopUseCase
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/** One showing of the pop: its extra options, where it was entered from and its session. */
data class ShowPopParam(
    val extraShowPopParam: ExtraShowPopParam?,
    val entryPoint: EntryPoint?,
    val popEventSession: PopEventSession?,
)

/** One showing of the in-app pop: the overlay's use case, the host activity, its container and entry point. */
internal class ShowInAppPopParam(
    val useCase: BuzzAdInAppPopUseCase,
    val activity: Activity,
    val container: ViewGroup?,
    val entryPoint: EntryPoint,
)
