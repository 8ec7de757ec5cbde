/*
 * Routes the SDK's landing requests to screens. executeLanding needs a live Activity: it maps an
 * AppLandingType, plus an optional detail string, to one screen start. landingFromService works
 * from any Context, for example a service. It turns an action name into a PendingIntent launch and
 * then passes an error code to a callback. requestLanding starts nothing; it only publishes the
 * landing through FlowerBroadcast. Broadcaster builds the action strings that tag landing events
 * for this device and app.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuTabItem
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.cashbox.CashBoxViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteFriendMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity

object LandingHelper {

    /**
     * Every name here is a getter that is rebuilt on each read, so a name read before ZenrovelSDK
     * is initialized differs from one read afterwards.
     */
    object Broadcaster {

        /**
         * Example: androidID "abc" and appID "x" give "abc:x", so CASH_BOX becomes
         * "abc:x:landing:launched:cash-box". Before initialization the prefix is just "action".
         */
        private val actionPrefix: String
            get() {
                return if (ZenrovelSDK.isInitialized) {
                    "${AppConstants.Device.androidID}:${ZenrovelSDK.appID}"
                } else {
                    "action"
                }
            }

        val LANDING_LAUNCHED_ATTENDANCE_BOX: String get() = "$actionPrefix:landing:launched:attendance-box"

        val LANDING_LAUNCHED_POP_POP_BOX: String get() = "$actionPrefix:landing:launched:pop-pop-box"

        val LANDING_LAUNCHED_CASH_BOX: String get() = "$actionPrefix:landing:launched:cash-box"

        val CLOSE_BOX: String get() = "$actionPrefix:landing:close:box"

    }

    /**
     * A null intent does nothing. The callers pass getLaunchIntentForPackage results, which can be
     * null.
     */
    private fun sendPendingIntent(context: Context, intent: Intent?) {
        if (intent != null) {
            // Below Android S the app first broadcasts a request for the system to dismiss open
            // system dialogs. On S and above this step is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            }
            // FLAG_IMMUTABLE only exists from M onward. FLAG_CANCEL_CURRENT drops any earlier
            // PendingIntent that matches this request code and intent, so each call builds a fresh
            // one.
            val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
            // This assignment replaces every flag the intent already carried, leaving only
            // CLEAR_TOP.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            LogTracer.i { "CashNotifyService -> sendPendingIntent -> $intent" }
            // The PendingIntent is built and sent at once, so the activity starts through the
            // PendingIntent rather than through Context.startActivity.
            PendingIntent.getActivity(context, 1123, intent, pendingIntentFlags).send()
        }
    }

    /**
     * What landingDetail means depends on the type: a tab value for NEWS_PICK, a notice key for
     * NOTICE, a URI for EXTERNAL_LINK. All other types ignore it, and types not listed here do
     * nothing.
     */
    fun executeLanding(activity: Activity, appLandingType: AppLandingType, landingDetail: String = "") {
        when (appLandingType) {
            // NONE is treated as an invalid target, so the generic error snackbar is shown.
            AppLandingType.NONE -> {
                activity.showSnackBar(R.string.zenrovel_string_message_error_common)
            }
            AppLandingType.OFFERWALL -> {
                AvtDashBoardMainActivity.start(
                    activity = activity,
                    parcel = MainParcel(
                        menuType = BottomTabMenuType.OFFERWALL
                    )
                )
            }
            // A detail equal to the NEWS tab value opens NEWS. Any other value, including the
            // empty default, opens FEED.
            AppLandingType.NEWS_PICK -> {
                AvtDashBoardMainActivity.start(
                    activity = activity,
                    parcel = MainParcel(
                        menuType = if (landingDetail == MainMenuTabItem.TabType.NEWS.value) {
                            BottomTabMenuType.NEWS
                        } else {
                            BottomTabMenuType.FEED
                        }
                    )
                )
            }
            AppLandingType.USE_CASH -> {
                AvtDashBoardMainActivity.start(
                    activity = activity,
                    parcel = MainParcel(
                        menuType = BottomTabMenuType.USE
                    )
                )
            }
            AppLandingType.INVENTORY -> {
                AvtDashBoardMainActivity.start(
                    activity = activity,
                    parcel = MainParcel(
                        menuType = BottomTabMenuType.INVENTORY
                    )
                )
            }
            AppLandingType.NOTICE -> {
                // An empty detail opens the notice list. Otherwise the detail is used as the key
                // of one notice.
                if (landingDetail.isEmpty()) {
                    NoticeListActivity.start(activity)
                } else {
                    NoticeViewActivity.start(
                        activity = activity,
                        parcel = NoticeParcel(noticePrimaryKey = landingDetail)
                    )
                }
            }
            AppLandingType.INVITE -> {
                InviteFriendMainActivity.start(activity)
            }
            AppLandingType.ROULETTE -> {
                RouletteListActivity.start(activity)
            }
            AppLandingType.PICK -> {
                PickMainActivity.start(
                    activity = activity,
                    parcel = UseCashParcel(false)
                )
            }
            AppLandingType.BANKING -> {
                BankingMainActivity.start(
                    activity = activity,
                    parcel = UseCashParcel(false)
                )
            }
            AppLandingType.EXTERNAL_LINK -> {
                // An empty link does nothing and shows no error.
                if (landingDetail.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(landingDetail))
                    // Only ActivityNotFoundException, raised when no app handles the URI, is
                    // caught here. Other exceptions propagate to the caller.
                    try {
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        LogTracer.i { "LandingHelper -> executeLanding -> Exception -> $e" }
                        activity.showSnackBar(R.string.zenrovel_string_message_error_common)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The callback runs exactly once, after the try block. An empty code means the requested
     * target was reached or nothing matched. An unknown action name launches nothing and reports
     * "".
     */
    fun landingFromService(context: Context, actionName: String = "", callback: (String) -> Unit = {}) {
        var errorCode = ""
        try {
            LogTracer.i { "CashNotifyService -> landingFromService-> actionName -> $actionName" }

            if (actionName == FlowerBroadcast.ACTION_NAME_CASH_POP_LANDING) {
                // Cash pop needs the control service to be initialized and the overlay permission
                // to be granted. If either is missing, the app falls back to its launcher activity
                // and reports the permission code.
                if (CashPopControlService.isInitialized && ZenviTecHelper.hasOverlayPermissionForCashPop(context)) {
                    CashPopControlService.landingCashPop()
                } else {
                    errorCode = "Zenrovel.Notify.Action.CashPop.Permission"
                    sendPendingIntent(context, context.packageManager.getLaunchIntentForPackage(context.packageName))
                }
            } else if (actionName == FlowerBroadcast.ACTION_NAME_TICKET_LANDING) {
                // The ticket and dashboard actions always open the launcher activity and always
                // report a code.
                errorCode = "Zenrovel.Notify.Action.Ticket"
                sendPendingIntent(context, context.packageManager.getLaunchIntentForPackage(context.packageName))
            } else if (actionName == FlowerBroadcast.ACTION_NAME_DASH_BOARD_LANDING) {
                errorCode = "Zenrovel.Notify.Action.Button.Aquire"
                sendPendingIntent(context, context.packageManager.getLaunchIntentForPackage(context.packageName))
            } else if (actionName == FlowerBroadcast.ACTION_NAME_CASH_BOX_LANDING) {
                val intent: Intent?
                if (AppDataStore.CashBox.isAvailable) {
                    intent = Intent(context, CashBoxViewActivity::class.java)
                } else {
                    intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                    errorCode = "Zenrovel.Notify.Action.CashBox.Not_Available"
                }
                sendPendingIntent(context, intent)
            }
        } catch (e: Exception) {
            // Exceptions are only logged. Any code assigned before the throw is still passed to
            // the callback.
            LogTracer.i { "CashNotifyService -> actionReceiver-> Exception -> $e" }
        }
        callback(errorCode)
    }

    /**
     * The string is converted with AppLandingType.from and published through
     * FlowerBroadcast.landing, so no Activity or Context is needed here.
     */
    fun requestLanding(value: String, landingDetail: String) {
        val landingType = AppLandingType.from(value)
        FlowerBroadcast.landing(landingType, landingDetail)
    }
}
