/*
 * Builds the drawer menu and ties each row to NavigationClickListener by position, so a row's
 * place in rows is its action number. It also owns the real-time rating request and the result of
 * the provider picker, and both report back through the host activity. naviListener must be set
 * before any click, request answer or activity result, because everything reaches the activity
 * through it.
 */
package com.renritix.tvmaster.view.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renritix.tvmaster.R
import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.main.HttpGetRealTimeRating
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.alarmlist.ViewUpdateAction
import com.renritix.tvmaster.view.epg.EPGV2
import com.renritix.tvmaster.view.main.MainActionCallback
import com.renritix.tvmaster.view.main.MainActivity

/**
 * The drawer menu of the main screen. Row i of fragment_navigation runs NavigationClickListener
 * action i (0 provider .. 10 live TV, 11 total search).
 */
class NavigationFragment : Fragment() {

    /** Gives the menu its host screen. */
    interface NaviListener {
        val activity: MainActivity
    }

    /**
     * Log tag that the token listeners use too.
     */
    val TAG = "NavigationFragment"
    lateinit var epg: EPGV2
    /**
     * Set by the host. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var naviListener: NaviListener

    /** The main screen's refresh indicator, shown while the real-time rating loads. */
    val swipeRefreshLayout: SwipeRefreshLayout get() = naviListener.activity.binding.refreshLayout

    /**
     * Both outcomes go through the activity's post instead of touching views here. A failure must
     * clear isRefreshing, or the indicator keeps spinning.
     */
    val httpGetRealTimeRating = HttpGetRealTimeRating(object : HttpListener {
        override fun onSuccess(obj: Any) {
            naviListener.activity.post(ViewUpdateAction(6, this@NavigationFragment, obj))
        }

        override fun onFailure() {
            naviListener.activity.post {
                swipeRefreshLayout.isRefreshing = false
                Util.toast(getString(R.string.network_error_msg), false)
            }
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_navigation, container, false)
        val rows = intArrayOf(
            R.id.nav_service, R.id.nav_setting, R.id.nav_kbo, R.id.nav_token, R.id.nav_token_copy, R.id.nav_privacy,
            R.id.nav_share, R.id.nav_channel_manage, R.id.nav_rating, R.id.nav_realtime_rating, R.id.nav_livetv, R.id.nav_total_search
        )
        // The index becomes the action number, so inserting a row shifts every later action. Each
        // id must exist in the layout, or findViewById gives null and the call throws.
        rows.forEachIndexed { action, id -> view.findViewById<View>(id).setOnClickListener(NavigationClickListener(this, action)) }
        return view
    }

    /** A provider picked through row 0 (request code 0) resets the channel list and redraws the guide. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results go only to super.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val activity = naviListener.activity
            activity.post(MainActionCallback(activity, 4))
        }
    }

    companion object {
        fun newInstance() = NavigationFragment()
    }
}
