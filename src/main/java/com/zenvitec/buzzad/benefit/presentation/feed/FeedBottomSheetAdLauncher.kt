/*
 * Opens action-type ads in a bottom sheet and hands every other launch to the wrapped launcher.
 * The two shorter launch overloads forward with a null listener and null interfaces. The full
 * overload takes the bottom sheet only when the ad is action type and the wrapped launcher is a
 * DefaultLauncher. It passes the ad uri and feed unit id in a bundle to ZenvitecBottomSheet, whose
 * provider class builds a FeedBottomSheetAdFragment from that bundle. Serializing this launcher
 * also serializes defaultLauncher.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider

import java.io.Serializable

class FeedBottomSheetAdLauncher(
    private val defaultLauncher: Launcher,
    private val feedUnitId: String?,
) : Serializable, Launcher {
    class FeedBottomSheetFragmentProvider : ZenvitecBottomSheetFragmentProvider {

        override fun getFragment(context: Context, bundle: Bundle?): Fragment {
            return FeedBottomSheetAdFragment().apply {
                // With a null bundle, the fragment gets no url and no unit id, so it shows no
                // browser and sends no events.
                if (bundle != null) {
                    unitId = bundle.getString(KEY_UNIT_ID)
                    url = bundle.getString(KEY_URL)
                }
            }
        }

        companion object {
            const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_UNIT_ID"
            const val KEY_URL = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_URL"
        }
    }

    override fun launch(context: Context, launchInfo: LaunchInfo) {
        launch(context, launchInfo, null)
    }

    override fun launch(context: Context, launchInfo: LaunchInfo, listener: Launcher.LauncherEventListener?) {
        launch(context, launchInfo, listener, null)
    }

    override fun launch(context: Context, launchInfo: LaunchInfo, listener: Launcher.LauncherEventListener?, javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>?) {
        // A null ad counts as not action type, so the default launcher handles it.
        val useBottomSheet = launchInfo.ad?.isActionType == true && defaultLauncher is DefaultLauncher

        if(useBottomSheet) {
            ZenvitecBottomSheet.startActivity(
                context,
                FeedBottomSheetFragmentProvider::class.java,
                Bundle().apply {
                    // These literal keys equal KEY_URL and KEY_UNIT_ID, which getFragment reads;
                    // both sides must stay in sync.
                    putString("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_URL", launchInfo.uri.toString())
                    putString("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_UNIT_ID", feedUnitId)
                }
            )
        } else {
            // The listener and JavaScript interfaces are used only on this path; the bottom-sheet
            // path ignores them.
            defaultLauncher.launch(context, launchInfo, listener, javascriptInterfaces)
        }
    }
}
