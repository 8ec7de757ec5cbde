/*
 * Gives dashboard fragments a shared base. Each fragment is tied to its hosting
 * AvtDashBoardMainActivity and gets a LoadingDialog in onCreate. That dialog is dismissed in
 * onStop and again in onDestroy, and every resume records a screen event. Events arrive through
 * onReceiveEvent, which forwards only the notification-setting action to an overridable hook;
 * subclasses override just the empty hooks they need.
 */
package com.zenrovel.sdk.cashbutton.ui.common.main

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

abstract class MainBaseFragment<B : ViewBinding> : AppBaseFragment<B>() {

    internal lateinit var parentActivity: AvtDashBoardMainActivity
    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment is attached to any other activity type or to none, so these
        // fragments can only live in that activity.
        parentActivity = activity as AvtDashBoardMainActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismiss failures are logged rather than rethrown, so teardown still completes.
        try {
            loadingDialog.dismiss()
            LogTracer.i { javaClass.simpleName + " -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (ex: Exception) {
            LogTracer.e {
                "${javaClass.simpleName} -> onDestroy -> dismiss -> error -> ${ex.message}"
            }
        }
    }

    open fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {}
    open fun receiveHaruNotificationSetting() {}

    fun onReceiveEvent(actionName: String) {
        // Any other action name is ignored.
        if (actionName == FlowerBroadcast.ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING) {
            receiveHaruNotificationSetting()
        }
    }

    override fun onResume() {
        super.onResume()
        LogTracer.i { javaClass.simpleName + " -> onResume()" }
        // The event is tagged with the concrete subclass, not this base.
        EventLogger.sendEvent(javaClass)
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { javaClass.simpleName + " -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (ex: Exception) {
            LogTracer.e {
                "${javaClass.simpleName} -> onStop -> dismiss -> error -> ${ex.message}"
            }
        }
    }

}
