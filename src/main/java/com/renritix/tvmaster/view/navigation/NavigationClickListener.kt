/*
 * Dispatches a click on a navigation item by an integer action code fixed at construction. Most
 * codes open another screen from the fragment's activity and then apply the forward transition.
 * Other codes fetch the messaging token, open a web page, share the app or refresh ratings. The
 * given fragment supplies the activity, the guide's calendar, the refresh layout and the ratings
 * request the branches use.
 */
package com.renritix.tvmaster.view.navigation

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.firebase.messaging.FirebaseMessaging
import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.getString
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.assitant.rating.RatingActivity
import com.renritix.tvmaster.view.channelmanage.ChannelManageActivity
import com.renritix.tvmaster.view.kbo.KBOMainActivity
import com.renritix.tvmaster.view.livetv.LiveTVListActivity
import com.renritix.tvmaster.view.main.MainActionCallback
import com.renritix.tvmaster.view.selection.main.SelectionServiceMainActivity
import com.renritix.tvmaster.view.setting.SettingActivity
import java.util.Calendar

/**
 * One instance is bound to one action, so a single class can serve every item; any code outside 0
 * to 10 takes the else branch.
 */
class NavigationClickListener(val fragment: NavigationFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val i = Intent(fragment.requireActivity(), SelectionServiceMainActivity::class.java)
                // Started from the fragment rather than the activity, so the result with request
                // code 0 comes back to the fragment's own onActivityResult.
                fragment.startActivityForResult(i, 0)
                BaseActivity.applyForwardTransition(fragment.requireActivity())
            }
            1 -> {
                val settingIntent = Intent(fragment.requireActivity(), SettingActivity::class.java)
                fragment.requireActivity().startActivity(settingIntent)
                BaseActivity.applyForwardTransition(fragment.requireActivity())
            }
            2 -> {
                val kboIntent = Intent(fragment.requireActivity(), KBOMainActivity::class.java)
                fragment.requireActivity().startActivity(kboIntent)
                BaseActivity.applyForwardTransition(fragment.requireActivity())
            }
            3 -> {
                // The token arrives asynchronously; NavigationTokenListener receives the completed
                // task, so nothing here waits on it.
                FirebaseMessaging.getInstance().token.addOnCompleteListener(
                        NavigationTokenListener(fragment)
                )
            }
            4 -> {
                try {
                    // Same token request as code 3 but with a different listener, and any
                    // exception thrown while starting the request is caught below.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(
                            NavigationTokenErrorListener(fragment)
                    )
                } catch (e: Exception) {
                    // The failure is logged with its stack trace and also shown to the user as a
                    // toast.
                    Log.e(fragment.TAG, e.toString(), e)
                    Util.toast(R.string.toast_error_fcm_copy_token.getString(), true)
                }
            }
            5 -> {
                val uri = Uri.parse("http://app-blog.example/entry/Privacy-Policy")
                // Opened as a plain view intent from the fragment, with no forward transition
                // applied.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            6 -> {
                // The analytics event carries the selected service's name and is sent before the
                // share sheet opens.
                GAHelper.sendEvent("공유하기", "클릭", ServiceInstance.getSelectedServiceName())
                Util.share(fragment.requireActivity())
            }
            7 -> {
                val favoriteIntent = Intent(fragment.requireActivity(), ChannelManageActivity::class.java)
                // Started from the activity with request code 200, so the result reaches the
                // activity's onActivityResult, not the fragment's.
                fragment.requireActivity().startActivityForResult(
                    favoriteIntent,
                    200
                )
                BaseActivity.applyForwardTransition(fragment.requireActivity())
            }
            8 -> {
                val ratingIntent = Intent(fragment.requireActivity(), RatingActivity::class.java)
                fragment.requireActivity().startActivity(ratingIntent)
                BaseActivity.applyForwardTransition(fragment.requireActivity())
            }
            9 -> {
                // Both days are taken in Korean time, like the guide's dates
                val startTime = fragment.epg.calendar?.let { Util.getCalendar().apply { timeInMillis = it.timeInMillis } }
                val now = Util.getCalendar()
                // Real-time ratings are only refreshed while today's schedule is shown
                if (startTime != null && startTime[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR]) {
                    // The spinner is turned on before the request is sent so it shows while the
                    // ratings load.
                    fragment.swipeRefreshLayout.isRefreshing = true
                    fragment.httpGetRealTimeRating.send()
                } else {
                    Util.toast(
                        fragment.getString(R.string.toast_error_epg_cannot_refresh_rating),
                        true
                    )
                }
            }
            10 -> {
                val liveIntent = Intent(fragment.requireActivity(), LiveTVListActivity::class.java)
                fragment.requireActivity().startActivity(liveIntent)
                BaseActivity.applyForwardTransition(fragment.requireActivity())
            }
            else -> {
                // The callback is posted with code 1 to the activity held by the fragment's
                // navigation listener, rather than run inside this click.
                val activity = fragment.naviListener.activity
                activity.post(MainActionCallback(activity, 1))
            }
        }
    }
}
