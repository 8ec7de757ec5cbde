/*
 * Builds, posts and removes the SDK's ongoing status-bar notification, and runs the dialogs that
 * ask the user to turn that notification and its related features on. getServiceNotification fills
 * a custom RemoteViews layout from AppDataStore balances and PrefRepository flags: each make*
 * helper picks an "on" or "off" drawable or text, and it picks the off form whenever
 * ZenrovelSDK.inspecting is true. updateServiceNotification posts the result under
 * serviceNotifyID, and cancelServiceNotification removes whatever is posted under that id. Taps
 * reach LandingBridgeActivity through PendingIntents that carry an action and an ACTION_CODE
 * extra. The check* methods read and write consent flags and report back through callbacks, and
 * showGuidePopup uses those flags and a stored date to decide whether to show a guide dialog.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.isGrantedPermission
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppPackageName
import com.zenrovel.sdk.cashbutton.core.extension.getFillPointButtonIconBitmap
import com.zenrovel.sdk.cashbutton.core.extension.getFillPointInspectIconBitmap
import com.zenrovel.sdk.cashbutton.core.extension.getFillPointMarkIconBitmap
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.NotificationSettingPopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.NotifyGuidePopupDialog
import com.zenrovel.sdk.cashbutton.ui.common.landing.LandingBridgeActivity

import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Stateless singleton: every value shown in the notification is read fresh from AppDataStore,
 * PrefRepository and ZenrovelSDK each time it is built, so nothing is cached here between updates.
 */
internal object NotifyHelper {
    const val NAME = "NotifyHelper"

    /**
     * FLAG_IMMUTABLE exists only from API 23, so older releases get FLAG_UPDATE_CURRENT alone.
     * From API 31 a PendingIntent must state its mutability, and this value does.
     * FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and intent identity, and
     * replaces its extras with the newest ones.
     */
    private val pendingIntentUpdateFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * All broadcast PendingIntents share this request code, and all four landing activity
     * PendingIntents share the next one. They stay distinct only because their intent actions
     * differ. With equal actions, FLAG_UPDATE_CURRENT would let one overwrite another's extras.
     */
    private const val REQUEST_CODE_LANDING_BROADCAST = 1124
    private const val REQUEST_CODE_LANDING_ACTIVITY = 1125

    /**
     * ACTION_NOTIFY is the action of the tap on the whole notification. ACTION_CASHBOX,
     * ACTION_TICKET, ACTION_CASHPOP and ACTION_BUTTON are stored as values of the ACTION_CODE
     * extra, so LandingBridgeActivity can tell which area was tapped.
     */
    const val ACTION_NOTIFY = "Zenrovel.Notify.Action.Notify"
    const val ACTION_CASHBOX = "Zenrovel.Notify.Action.CashBox"
    const val ACTION_TICKET = "Zenrovel.Notify.Action.Ticket"
    const val ACTION_CASHPOP = "Zenrovel.Notify.Action.CashPop"
    const val ACTION_BUTTON = "Zenrovel.Notify.Action.Button"
    const val ACTION_BUTTON_AQUIRE = "Zenrovel.Notify.Action.Button.Aquire"
    const val ACTION_CODE = "Zenrovel.Notify.Action.Code"
    const val ACTION_CASH_POP_PERMISSION = "Zenrovel.Notify.Action.CashPop.Permission"
    const val ACTION_CASH_BOX_NOT_AVAILABLE = "Zenrovel.Notify.Action.CashBox.Not_Available"

    /**
     * Maps one FlowerBroadcast landing code to an activity PendingIntent. For example,
     * ACTION_NAME_TICKET_LANDING gives an intent with that action and ACTION_CODE = ACTION_TICKET.
     * A code outside the four handled cases still gets its action set, but carries no ACTION_CODE
     * extra.
     */
    private fun getPendingActivityIntent(context: Context, landingCode: String): PendingIntent {
        val intent = Intent(context, LandingBridgeActivity::class.java).apply {
            // NEW_TASK is needed because the notification starts the activity from outside any
            // activity. CLEAR_TOP together with SINGLE_TOP reuses a LandingBridgeActivity already
            // on top of its task and delivers the new intent to it, instead of stacking another
            // instance.
            this.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            // Using the landing code as the action gives each of the four PendingIntents its own
            // identity, even though they share REQUEST_CODE_LANDING_ACTIVITY.
            this.action = landingCode

            when (landingCode) {
                FlowerBroadcast.ACTION_NAME_CASH_BOX_LANDING -> this.putExtra(
                    ACTION_CODE, ACTION_CASHBOX
                )

                FlowerBroadcast.ACTION_NAME_TICKET_LANDING -> this.putExtra(
                    ACTION_CODE, ACTION_TICKET
                )

                FlowerBroadcast.ACTION_NAME_CASH_POP_LANDING -> this.putExtra(
                    ACTION_CODE, ACTION_CASHPOP
                )

                FlowerBroadcast.ACTION_NAME_DASH_BOARD_LANDING -> this.putExtra(
                    ACTION_CODE, ACTION_BUTTON
                )
            }
        }
        return PendingIntent.getActivity(
            context, REQUEST_CODE_LANDING_ACTIVITY, intent, this.pendingIntentUpdateFlag
        )
    }

    /**
     * Wraps an implicit broadcast that carries only the given action. Two calls with the same
     * action return the same PendingIntent, because the request code is shared.
     */
    fun getPendingBroadCastIntent(context: Context, action: String): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            REQUEST_CODE_LANDING_BROADCAST,
            Intent(action),
            this.pendingIntentUpdateFlag
        )
    }

    /**
     * The ticket figure is the sum of two receivable counts. For example, 2 and 3 show as 5 and
     * turn the ticket icon on.
     */
    private fun ticketCount(): Int {
        return AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
    }

    /**
     * Returns text that getServiceNotification appends directly to the app name. It is empty
     * unless inspecting, so normally only the name shows.
     */
    private fun makeNotifyContentText(context: Context): String {
        return if (ZenrovelSDK.inspecting) {
            context.getString(R.string.zenrovel_string_notify_view_inspect_text)
        } else ""
    }

//  노티피케이션에 사용될 drawable과 text를 최신화 하는 함수
    private fun makeNotifyTicketDrawable(): Int {
        // While inspecting, the icon is always off. Otherwise it is on only when ticketCount() >
        // 0; counts of 0 and 0 give the off icon.
        return if (ZenrovelSDK.inspecting) {
            R.drawable.avtcb_vd_notify_ticket_off
        } else {
            if (this.ticketCount() > 0) {
                R.drawable.avtcb_vd_notify_ticket_on
            } else {
                R.drawable.avtcb_vd_notify_ticket_off
            }
        }
    }


    /**
     * Shows "-" while inspecting, otherwise the coin balance formatted by toLocale.
     */
    private fun makeNotifyCoinText(): String {
        return if (ZenrovelSDK.inspecting) {
            "-"
        } else {
            AppDataStore.Coin.balance.toLocale
        }
    }

    /**
     * Uses the same "-" placeholder as the coin text, so both counters blank out together while
     * inspecting.
     */
    private fun makeNotifyTicketText(): String {
        return if (ZenrovelSDK.inspecting) {
            "-"
        } else {
            this.ticketCount().toLocale
        }
    }

    /**
     * This helper and the two that follow share one rule for the coin graphics: use the "on"
     * drawable only when not inspecting and the coin balance is above zero. A balance of 0 or
     * below looks the same as inspecting.
     */
    private fun makeNotifyCoinBackgroundDrawable(): Int {
        return if (ZenrovelSDK.inspecting) {
            R.drawable.avtcb_vd_notify_coin_off_background
        } else {
            if (AppDataStore.Coin.balance > 0) {
                R.drawable.avtcb_vd_notify_coin_on_background
            } else {
                R.drawable.avtcb_vd_notify_coin_off_background
            }
        }
    }

    private fun makeNotifyCoinHoleDrawable(): Int {
        return if (ZenrovelSDK.inspecting) {
            R.drawable.avtcb_vd_notify_coin_off_hole
        } else {
            if (AppDataStore.Coin.balance > 0) {
                R.drawable.avtcb_vd_notify_coin_on_hole
            } else {
                R.drawable.avtcb_vd_notify_coin_off_hole
            }
        }
    }

    private fun makeNotifyCoinCoverFrameDrawable(): Int {
        return if (ZenrovelSDK.inspecting) {
            R.drawable.avtcb_vd_notify_coin_off_cover_frame
        } else {
            if (AppDataStore.Coin.balance > 0) {
                R.drawable.avtcb_vd_notify_coin_on_cover_frame
            } else {
                R.drawable.avtcb_vd_notify_coin_off_cover_frame
            }
        }
    }


    /**
     * The coin image is drawn as a Bitmap rather than a resource. The inspect icon with the
     * neutral colour pair is used both while inspecting and when the balance is zero or below.
     * Only a positive balance gets the button icon and its own colour pair.
     */
    private fun makeNotifyCoinBitmap(context: Context): Bitmap {
        return if (ZenrovelSDK.inspecting) {
            getFillPointInspectIconBitmap(context, R.color.avt_theme_F8F8F8, R.color.avt_theme_99A6B6)
        } else {
            if (AppDataStore.Coin.balance > 0) {
                getFillPointButtonIconBitmap(context, R.color.avt_theme_FFFFFF, R.color.avt_theme_0091EA)
            } else {
                getFillPointInspectIconBitmap(context, R.color.avt_theme_F8F8F8, R.color.avt_theme_99A6B6)
            }
        }
    }


    /**
     * The cash box icon is on only when not inspecting and AppDataStore.CashBox.isAvailable is
     * true.
     */
    private fun makeNotifyCashBoxDrawable(): Int {
        return if (ZenrovelSDK.inspecting) {
            R.drawable.avtcb_vd_cash_box_button_off
        } else {
            if (AppDataStore.CashBox.isAvailable) {
                R.drawable.avtcb_vd_cash_box_button
            } else {
                R.drawable.avtcb_vd_cash_box_button_off
            }
        }
    }

    /**
     * Shows availability as a count of "1" or "0". Unlike the other counters, inspecting shows "0"
     * here rather than "-".
     */
    private fun makeNotifyCashBoxText(): String {
        return if (ZenrovelSDK.inspecting) {
            "0"
        } else {
            if (AppDataStore.CashBox.isAvailable) "1" else "0"
        }
    }

    /**
     * Same rule as the cash box, driven by AppDataStore.PopPopBox.isAvailable.
     */
    private fun makeNotifyPopPopBoxDrawable(): Int {
        return if (ZenrovelSDK.inspecting) {
            R.drawable.avtcb_vd_poppop_box_button_off
        } else {
            if (AppDataStore.PopPopBox.isAvailable) {
                R.drawable.avtcb_vd_poppop_box_button_on
            } else {
                R.drawable.avtcb_vd_poppop_box_button_off
            }
        }
    }

    /**
     * Shows "1" or "0" for availability, and "-" while inspecting.
     */
    private fun makeNotifyPopPopBoxText(): String {
        return if (ZenrovelSDK.inspecting) {
            "-"
        } else {
            if (AppDataStore.PopPopBox.isAvailable) "1" else "0"
        }
    }

//  노티피케이션 해제하는 함수
    internal fun cancelServiceNotification(context: Context) {
        try {
            // serviceNotifyID is recomputed on every read. Cancel therefore removes only the
            // notification posted under the id that the current flags give.
            LogTracer.i { "NotifyHelper -> cancelServiceNotification : $serviceNotifyID" }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(serviceNotifyID)
        } catch (e: Exception) {
            LogTracer.e { "NotifyHelper -> ServiceNotification is not cancel" }
        }
    }


//  노티피케이션 UI를 업데이트 하는 함수
    internal fun updateServiceNotification(context: Context) {
        // Three guards run in this order, and each returns without posting: SDK not initialized,
        // notification bar not allowed by the user, or the Haru weather app host.
        if (!ZenrovelSDK.isInitialized) {
            LogTracer.i { "NotifyHelper -> ServiceNotification !CashButtonConfig.isInitialized" }
            return
        }
        if (!PrefRepository.Account.allowNotificationBar) {
            LogTracer.e { "NotifyHelper -> ServiceNotification !PrefRepository.Account.allowNotificationBar" }
            return
        }
        if (ZenrovelSDK.isHaruWeatherApp) {
            LogTracer.e { "NotifyHelper -> ServiceNotification-> Do not Update! this is Haru App " }
            return
        }
        // A fresh notification is built on every call. Posting under the same id replaces the one
        // already shown, and setOnlyAlertOnce keeps these replacements silent.
        try {
            LogTracer.i { "NotifyHelper -> updateServiceNotification : $serviceNotifyID" }
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                this.serviceNotifyID,
                getServiceNotification(context).build()
            )
        } catch (e: Exception) {
            // Build or post failures are only logged, so an update can fail without the caller
            // knowing.
            LogTracer.e { "NotifyHelper -> ServiceNotification is not register" }
        }
    }


    /**
     * The NotificationChannel constructor needs API 26; inside this object it is called only
     * behind an SDK_INT >= O check. The name is a string resource formatted with a fixed literal.
     * Once a channel exists, recreating it with the same id keeps the user's importance setting,
     * so ZenrovelSDK.notificationImportance takes effect only on first creation.
     */
    fun makeNotificationChannel(context: Context): NotificationChannel {
        return NotificationChannel(
            serviceNotifyChannelID,
            context.getString(R.string.zenrovel_string_notify_service_chennel_name, "\uce90\uc2dc\ubc84\ud2bc"),
            ZenrovelSDK.notificationImportance
        )
    }

    /**
     * One channel id, shared by channel creation, the builder and the enabled check.
     */
    private const val serviceNotifyChannelID = "screen_service_channel"


//  nullpoint exception 없는 isGrantedNotification() 함수
    private fun checkNotificationsEnabled(context: Context): Boolean {
        // Returns true only if notifications are enabled for the app and the service channel is
        // not set to IMPORTANCE_NONE. If the channel does not exist yet, channelImportance stays
        // true. For example, app enabled with the channel at NONE gives false; app enabled with no
        // channel gives true. Any exception gives false.
        return try {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            val notificationsEnabled = notificationManagerCompat.areNotificationsEnabled()
            var channelImportance = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The existence check matters because getNotificationChannel returns null for an
                // unknown id, and reading importance from null would throw.
                if (this.hasNotificationChannelID(notificationManager, serviceNotifyChannelID)) {
                    channelImportance = notificationManager.getNotificationChannel(
                        serviceNotifyChannelID
                    ).importance != NotificationManager.IMPORTANCE_NONE
                }
            }

            LogTracer.i {
                """
                    NotifyHelper -> checkNotificationsEnabled { 
                        areNotificationsEnabled: $notificationsEnabled,
                        channelImportance: $channelImportance,
                         PrefRepository.Account.allowNotificationBar: ${PrefRepository.Account.allowNotificationBar}
                    } 
                    """.trimIndent()
            }
            if (notificationsEnabled && channelImportance) {
                return true
            }
            false
        } catch (e: Exception) {
            LogTracer.e { "NotifyHelper -> checkNotificationsEnabled -> { Exception: $e }" }
            false
        }
    }

    /**
     * A null activity means the callback is never invoked. If notifications are already enabled,
     * the callback gets false, meaning no settings landing is needed. Otherwise a settings dialog
     * opens, and the callback gets true only when the user picks its LANDING action.
     */
    internal fun checkAllowSystemNotification(activity: Activity?, callback: (Boolean) -> Unit) {
        if (activity != null) {
            if (this.checkNotificationsEnabled(activity)) {
                callback.invoke(false)
            } else {
                NotificationSettingPopupDialog(
                    activity = activity,
                    popupAction = object : NotificationSettingPopupDialog.IPopupAction {
                        override fun onAction(actionType: NotificationSettingPopupDialog.PopupActionType) {
                            callback.invoke(actionType == NotificationSettingPopupDialog.PopupActionType.LANDING)
                        }
                    }
                ).show()
            }
        }
    }

    /**
     * Below API 33 only the enabled check counts. From API 33 the runtime POST_NOTIFICATIONS
     * permission must also be granted. For example, enabled settings with the permission denied
     * give false.
     */
    internal fun checkAllowPostNotifyPermission(context: Context): Boolean {
        var isGranted = this.checkNotificationsEnabled(context)
        if (Build.VERSION.SDK_INT >= 33) {
            isGranted = if (context.isGrantedPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                isGranted && true
            } else {
                false
            }
        }
        return isGranted
    }


    /**
     * Scans the app's channels linearly for a matching id. Before API 26, or when the list is
     * null, the result is false. The returns inside let and forEach leave the whole function.
     */
    private fun hasNotificationChannelID(notificationManager: NotificationManager, channelId: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannels: List<NotificationChannel>? = notificationManager.notificationChannels
            notificationChannels?.let {
                notificationChannels.forEach { channel ->
                    if (channel.id == channelId) {
                        return true
                    }
                }

                return false
            } ?: run {
                return false
            }
        } else {
            return false
        }
    }

    /**
     * Assembles the full notification and returns the unbuilt builder, so the caller calls
     * build(). On API 26 and up it also creates the channel as a side effect. Click targets and
     * visibility are set on every call, so the layout always matches the current PrefRepository
     * flags.
     */
    internal fun getServiceNotification(context: Context): NotificationCompat.Builder {
        val appIconRes = ZenrovelSDK.appIconResID
        val grayScaleRes = ZenrovelSDK.appGrayScaleIconResID
        val calculateText = "${PrefRepository.AppInfo.name}${this.makeNotifyContentText(context)}"
        // These are the format arguments for the balance string resource: a fixed literal, then
        // the cash balance formatted by toLocale. They are spread with * into getString, and the
        // result passes through toHtml, so the resource may contain markup.
        val messageFormatItems = arrayOf(
            "\uce90\uc2dc\ubc84\ud2bc",
            AppDataStore.Cash.balance.toLocale,
        )
        val remoteViews = RemoteViews(context.packageName, R.layout.avtcb_ly_component_notification_service).apply {
            this.setTextViewText(
                R.id.notify_name,
                calculateText,
            )
            this.setTextViewText(
                R.id.notify_cash_balance,
                context.getString(R.string.zenrovel_string_notify_view_balance, *messageFormatItems).toHtml,
            )
            this.setTextViewText(
                R.id.notify_coin_balance,
                makeNotifyCoinText(),
            )
            this.setTextViewText(
                R.id.notify_ticket_quantity,
                this@NotifyHelper.makeNotifyTicketText(),
            )

            this.setTextViewText(
                R.id.notify_cash_box_quantity,
                this@NotifyHelper.makeNotifyCashBoxText(),
            )

            this.setTextViewText(
                R.id.notify_pop_pop_box_quantity,
                this@NotifyHelper.makeNotifyPopPopBoxText(),
            )

            // The layout shows the full-colour appIconRes. The status bar small icon, set below,
            // uses the grayscale resource, because the system draws small icons as a mask.
            this.setImageViewResource(
                R.id.notify_icon,
                appIconRes
            )
            // 적립버튼
            this.setImageViewBitmap(
                R.id.notify_cash_unit_image,
                getFillPointMarkIconBitmap(
                    context, R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF, 0.8f
                )
            )
            // 노티뷰 백그라운드
            this.setImageViewResource(
                R.id.notify_icon_background_image,
                makeNotifyCoinBackgroundDrawable()
            )

            //노티뷰 코인배경(홀)
            this.setImageViewResource(
                R.id.notify_icon_hole_image,
                makeNotifyCoinHoleDrawable()
            )

            //노티뷰 코인테두리
            this.setImageViewResource(
                R.id.notify_coin_image_cover_frame,
                makeNotifyCoinCoverFrameDrawable()
            )

            //노티뷰 코인
            this.setImageViewBitmap(
                R.id.notify_coin_image,
                makeNotifyCoinBitmap(context)
            )

            //노티뷰 티켓
            this.setImageViewResource(R.id.notify_ticket_image, makeNotifyTicketDrawable())
            //노티뷰 캐시박스
            this.setImageViewResource(R.id.notify_cash_box_image, makeNotifyCashBoxDrawable())
            //노티뷰 팝팝박스
            this.setImageViewResource(R.id.notify_pop_pop_box_image, makeNotifyPopPopBoxDrawable())

            // The cash box container is shown only when useCashBox is set, and the ticket
            // container only when Ticket.use is set. The pop pop box container needs both
            // ZenviTecHelper.usePopPopBox and allowCashPopNotificationBar. Hidden containers still
            // get click intents below, but cannot be tapped while GONE.
            this.setViewVisibility(R.id.notify_ly_cash_box_container, if (PrefRepository.CashBox.useCashBox) View.VISIBLE else View.GONE)
            this.setViewVisibility(R.id.notify_ly_cash_ticket_container, if (PrefRepository.Ticket.use) View.VISIBLE else View.GONE)
            this.setViewVisibility(R.id.notify_ly_pop_pop_box_container, if (ZenviTecHelper.usePopPopBox && PrefRepository.Account.allowCashPopNotificationBar) View.VISIBLE else View.GONE)

            // Each container opens LandingBridgeActivity with its own action, so a tap on one area
            // never delivers another area's ACTION_CODE.
            this.setOnClickPendingIntent(
                R.id.notify_ly_cash_box_container,
                getPendingActivityIntent(context, FlowerBroadcast.ACTION_NAME_CASH_BOX_LANDING)
            )

            this.setOnClickPendingIntent(
                R.id.notify_ly_cash_ticket_container,
                getPendingActivityIntent(context, FlowerBroadcast.ACTION_NAME_TICKET_LANDING)
            )

            this.setOnClickPendingIntent(
            R.id.notify_ly_pop_pop_box_container,
                getPendingActivityIntent(context, FlowerBroadcast.ACTION_NAME_CASH_POP_LANDING)
            )

            // The cash button area maps to the dashboard landing, which carries ACTION_CODE =
            // ACTION_BUTTON.
            this.setOnClickPendingIntent(
                R.id.notify_ly_cash_button_container,
                getPendingActivityIntent(context, FlowerBroadcast.ACTION_NAME_DASH_BOARD_LANDING)
            )
        }

        // A tap on the notification body outside the containers sends ACTION_NOTIFY with no
        // ACTION_CODE extra. Request code 0 and the distinct action keep it apart from the
        // container intents.
        val intent = Intent(context, LandingBridgeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = ACTION_NOTIFY

        val pendingIntent = PendingIntent.getActivity(context, 0, intent, pendingIntentUpdateFlag)

        // On API 26 and up the channel must exist before a notification using its id is posted, so
        // it is created here first. Older releases use the channel-less builder.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogTracer.i { "NotifyHelper -> ZenrovelSDK.notificationImportance -> ${ZenrovelSDK.notificationImportance}" }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(this.makeNotificationChannel(context))
            NotificationCompat.Builder(context, serviceNotifyChannelID)
        } else {
            NotificationCompat.Builder(context)
        }
        // setOnlyAlertOnce keeps repeated updates under the same id from alerting again.
        // setOngoing stops the user from swiping the notification away.
        builder.setOnlyAlertOnce(true)
        builder.setOngoing(true)
        // silent notification: no sound, default stream, sonification/notification audio attributes
        builder.setSound(null)
        // No timestamp is shown, since the content is a live status, not an event.
        builder.setShowWhen(false)
        builder.setSmallIcon(grayScaleRes)
        builder.setContentIntent(pendingIntent)
        // DecoratedCustomViewStyle keeps the system header and decoration around the custom
        // RemoteViews content.
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setContent(remoteViews)

        // From API 31 the system may delay showing a foreground-service notification.
        // FOREGROUND_SERVICE_IMMEDIATE asks for it to appear at once, and it is applied only if
        // the reflection check finds the method on the bundled NotificationCompat.Builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (this.hasSetBehaviorMethod) {
                builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            }
        }
        return builder
    }


    /**
     * Evaluated by reflection on every read, with no caching. getDeclaredMethod looks only at
     * methods declared on NotificationCompat.Builder itself that take an int. Only
     * NoSuchMethodException and SecurityException are caught; either one gives false and is
     * logged.
     */
    private val hasSetBehaviorMethod: Boolean
        get() {
            var isNoException = true
            try {
                NotificationCompat.Builder::class.java.getDeclaredMethod("setForegroundServiceBehavior", Int::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                isNoException = false
                LogTracer.e { "NotifyHelper -> hasSetBehaviorMethod -> NoSuchMethodException { ${e.message} }" }
            } catch (e: SecurityException) {
                isNoException = false
                LogTracer.e { "NotifyHelper -> hasSetBehaviorMethod -> SecurityException { ${e.message} }" }
            }
            return isNoException
        }


    /**
     * The Haru weather host always uses id 1. Otherwise the id is 5001 when
     * CashScreenHelper.screenAvailable is true and 1120 when it is false. If that flag changes
     * between posting and cancelling, the two calls target different ids.
     */
    internal val serviceNotifyID: Int
        get() {
            if (ZenrovelSDK.isHaruWeatherApp) {
                return 1
            }
            return if (CashScreenHelper.screenAvailable) 5001 else 1120
        }


    /**
     * A count of days, used by setGuideShowDate.
     */
    private const val showGuidePopUpTerm: Long = 30


    /**
     * If the notification bar is already allowed, the callback gets true at once. Otherwise a
     * confirm dialog asks, and its answer is stored in allowNotificationBar before the callback
     * runs. The message is formatted with the same fixed literal twice. Nothing is posted here;
     * the caller acts on the boolean.
     */
    internal fun checkAllowNotificationToScreen(activity: Activity, callback: (Boolean) -> Unit) {
        if (!PrefRepository.Account.allowNotificationBar) {
            MessageDialogHelper.determine(
                activity = activity,
                message = activity.getString(R.string.zenrovel_string_screen_service_trun_on_message).format("\uce90\uc2dc\ubc84\ud2bc", "\uce90\uc2dc\ubc84\ud2bc"),
                positiveText = R.string.zenrovel_string_button_confirm,
                negativeText = R.string.zenrovel_string_button_cancel,
                onPositive = {
                    LogTracer.i { "NotifyHelper -> checkAllowNotificationToScreen::onPositive()" }
                    PrefRepository.Account.allowNotificationBar = true
                    callback.invoke(true)
                },
                onNegative = {
                    LogTracer.i { "NotifyHelper -> checkAllowNotificationToScreen::onNegative()" }
                    PrefRepository.Account.allowNotificationBar = false
                    callback.invoke(false)
                }
            ).show()
        } else {
            callback.invoke(true)
        }
    }

    /**
     * The callback gets two values: whether the user agreed, and whether notifications can
     * actually be shown. On confirm with system notifications blocked, it gets (true, false), and
     * allowNotificationBar stays unchanged. On decline it gets (false, false). If already allowed,
     * it gets (true, true) without checking permission again.
     */
    internal fun checkAllowNotificationToCashPop(activity: Activity, callback: (Boolean, Boolean) -> Unit) {
        if (!PrefRepository.Account.allowNotificationBar) {
            MessageDialogHelper.determine(
                activity,
                message = activity.getString(R.string.zenrovel_string_cashpop_service_trun_on_message).format(
                    "\uce90\uc2dc\ubc84\ud2bc", "\uce90\uc2dc\ubc84\ud2bc"
                ),
                positiveText = R.string.zenrovel_string_button_confirm,
                negativeText = R.string.zenrovel_string_button_cancel,
                onPositive = {
                    if (this.checkAllowPostNotifyPermission(activity)) {
                        PrefRepository.Account.allowNotificationBar = true
                        callback.invoke(true, true)
                    } else {
                        callback.invoke(true, false)
                    }
                },
                onNegative = {
                    PrefRepository.Account.allowNotificationBar = false
                    callback.invoke(false, false)
                }).show()
        } else {
            callback.invoke(true, true)
        }
    }

    /**
     * Gated on the Haru notification setting, not on allowNotificationBar. On confirm it turns
     * that setting on, opens the external notification page and allows the cash pop bar. The
     * callback runs in every path, and declining changes no flags.
     */
    internal fun checkHaruAllowNotificationToCashPop(activity: Activity, callback: () -> Unit) {
        if (!AppConstants.Setting.NotificationBar.useHaruNotification) {
            MessageDialogHelper.determine(
                activity,
                message = activity.getString(R.string.zenrovel_string_cashpop_service_trun_on_message).format(
                    "\uce90\uc2dc\ubc84\ud2bc",
                    "\uce90\uc2dc\ubc84\ud2bc",
                ),
                positiveText = R.string.zenrovel_string_button_confirm,
                negativeText = R.string.zenrovel_string_button_cancel,
                onPositive = {
                    AppConstants.Setting.NotificationBar.useHaruNotification = true
                    FlowerBroadcast.landingExternalPage("page_external_notification_on")
                    PrefRepository.Account.allowCashPopNotificationBar = true
                    callback()
                },
                onNegative = {
                    callback()
                }).show()
        } else {
            callback()
        }
    }


    /**
     * Same pattern as the cash pop variant, but on confirm it turns on
     * PrefRepository.NotificationBar.useCash.
     */
    internal fun checkHaruAllowNotificationToUseCash(activity: Activity, callback: () -> Unit) {
        if (!AppConstants.Setting.NotificationBar.useHaruNotification) {
            MessageDialogHelper.determine(
                activity = activity,
                message = activity.getString(R.string.zenrovel_string_notify_cash_view_trun_on_message),
                positiveText = R.string.zenrovel_string_button_confirm,
                onPositive = {
                    AppConstants.Setting.NotificationBar.useHaruNotification = true
                    FlowerBroadcast.landingExternalPage("page_external_notification_on")
                    PrefRepository.NotificationBar.useCash = true
                    callback()
                },
                negativeText = R.string.zenrovel_string_button_cancel,
                onNegative = {
                    callback()
                },
            ).show()
        } else {
            callback()
        }
    }

    /**
     * Same pattern, but on confirm it turns on PrefRepository.NotificationBar.useCashNotify.
     */
    internal fun checkHaruAllowNotificationToUseCashNotify(activity: Activity, callback: () -> Unit) {
        if (!AppConstants.Setting.NotificationBar.useHaruNotification) {
            MessageDialogHelper.determine(
                activity = activity,
                message = activity.getString(R.string.zenrovel_string_notify_alert_service_trun_on_message),
                positiveText = R.string.zenrovel_string_button_confirm,
                onPositive = {
                    AppConstants.Setting.NotificationBar.useHaruNotification = true
                    FlowerBroadcast.landingExternalPage("page_external_notification_on")
                    PrefRepository.NotificationBar.useCashNotify = true
                    callback()
                },
                negativeText = R.string.zenrovel_string_button_cancel,
                onNegative = {
                    callback()
                },
            ).show()
        } else {
            callback()
        }
    }

    /**
     * Parses the stored first-show date into a DateTime. An empty value or a parse failure gives
     * false. Days.daysBetween counts whole elapsed days, time of day included: first shown at
     * 10:00 and checked at 09:00 three calendar days later gives 2 (false), while at 10:00 it
     * gives 3 (true).
     */
    private fun getThreeDaysAfterFirstOpenDashBoard(): Boolean {

        var setToDay = DateTime()

        if (PrefRepository.DashBoard.firstShowDay.isNotEmpty()) {
            return try {
                val getSetToDay = DateTime(PrefRepository.DashBoard.firstShowDay)
                val days = Days.daysBetween(getSetToDay, setToDay).days
                val condition = days >= 3
                LogTracer.i { "NotifyHelper -> threeDaysAfterParticipation : $condition -> days : $days // $getSetToDay" }
                condition
            } catch (e: Exception) {
                false
            }
        }
        return false
    }

    /**
     * Stores now plus 30 days, in epoch millis. Any non-zero value here disables hasGuide's second
     * branch, which needs showDateTime == 0.
     */
    internal fun setGuideShowDate() {
        val tempToDay = DateTime().plusDays(showGuidePopUpTerm.toInt())
        PrefRepository.NotificationBar.showDateTime = tempToDay.millis
    }

    /**
     * All five outer conditions must hold: not the Haru host, login verified, cashButtonStatus
     * true, no attendance popup pending, and the notification bar not yet allowed. Then, if the
     * first guide has not been shown, the three-day rule decides. If it has, the remote
     * showGuidePopUp setting must be on and no show date may be stored. If any outer condition
     * fails, the result is false.
     */
    private val hasGuide: Boolean
        get() {
            LogTracer.i {
                """
                NotifyHelper -> hasGuide {
                    ZenrovelSDK.isHaruWeatherApp: ${ZenrovelSDK.isHaruWeatherApp},
                    ZenrovelSDK.isLoginVerify: ${ZenrovelSDK.isLoginVerify},
                    ZenrovelSDK.cashButtonStatus: ${ZenrovelSDK.cashButtonStatus},
                    AttendanceMissionHelper.hasPopup: ${AttendanceMissionHelper.hasPopup},
                    PrefRepository.Account.allowNotificationBar: ${PrefRepository.Account.allowNotificationBar},
                    PrefRepository.NotificationBar.showFirstGuidePopup: ${PrefRepository.NotificationBar.showFirstGuidePopup}
                    && threeDaysAfterFirstOpenDashBoard: ${this.getThreeDaysAfterFirstOpenDashBoard()},
                    AppConstants.Setting.NotificationBar.showGuidePopUp: ${AppConstants.Setting.NotificationBar.showGuidePopUp}
                    && PrefRepository.NotificationBar.showDateTime == 0L: ${PrefRepository.NotificationBar.showDateTime == 0L}
                }
                """.trimIndent()
            }
            if (!ZenrovelSDK.isHaruWeatherApp && ZenrovelSDK.isLoginVerify && ZenrovelSDK.cashButtonStatus && !AttendanceMissionHelper.hasPopup && !PrefRepository.Account.allowNotificationBar)
                if (!PrefRepository.NotificationBar.showFirstGuidePopup) {
                    return this.getThreeDaysAfterFirstOpenDashBoard()
                } else if (AppConstants.Setting.NotificationBar.showGuidePopUp && PrefRepository.NotificationBar.showDateTime == 0L) {
                    return true
                }
            return false
        }

    /**
     * The callback runs whether or not the dialog appears. Any dialog action stores a show date
     * and marks the first guide as shown, which takes hasGuide off the three-day branch and onto
     * the showDateTime == 0 branch, which is then false.
     */
    internal fun showGuidePopup(activity: Activity, callback: () -> Unit) {
        if (hasGuide) {
            NotifyGuidePopupDialog(
                activity,
                popupAction = object : NotifyGuidePopupDialog.IPopupAction {
                    override fun onAction(actionType: NotifyGuidePopupDialog.PopupActionType) {
                        setGuideShowDate()
                        if (!PrefRepository.NotificationBar.showFirstGuidePopup) {
                            PrefRepository.NotificationBar.showFirstGuidePopup = true
                        }
                        callback()
                    }
                }
            ).show()
        } else {
            callback()
        }
    }

    /**
     * Opens the system notification settings for the partner app's package, not for this
     * activity's own package. From API 26 the package goes in EXTRA_APP_PACKAGE. Older releases
     * get the same action with "app_package" and "app_uid" extras, and the uid is read from the
     * calling activity's application info.
     */
    internal fun startSystemSettingDetail(activity: Activity) {
        val targetPackage = activity.partnerAppPackageName()
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, targetPackage)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", targetPackage)
            intent.putExtra("app_uid", activity.applicationInfo?.uid)
        }
        activity.startActivity(intent)
    }

}
