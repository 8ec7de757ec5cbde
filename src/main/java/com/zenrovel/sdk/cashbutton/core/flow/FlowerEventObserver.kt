/*
 * Routes SDK events to listeners through two channels: a shared SingleLiveEvent watched by forever
 * observers keyed by tag, and a FlowerEventSeparate per activity class that is bound to that
 * activity's lifecycle. Senders call postValue with an action, which either throttles the event,
 * posts it inline or moves to the main dispatcher, before the internal postValue stores the event
 * and fans it out. Every observer made by makeObserver runs dataObserver, which turns the action
 * into a listener call, sometimes with a parcel built from the event's extras or from
 * AppDataStore. Clearing one registration sets its key to null rather than removing it.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction.*
import com.zenrovel.sdk.cashbutton.core.flow.define.LifeCycleData
import com.zenrovel.sdk.cashbutton.core.flow.define.SingleLiveEvent
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowActivityLifecycleParcel
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowExchangeEventCompletedParcel
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowPostAppPausedParcel
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowRvTicketConditionParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object FlowerEventObserver {
    private const val NAME = "FlowerEventObserver"

    /**
     * Read-only view of the same SingleLiveEvent, used for adding and removing forever observers.
     */
    private val foreverObserveData: LiveData<FlowerEventData>
        get() = flowerEventData

    /**
     * Keyed by activity class name; a null value marks an activity that was cleared, and postValue
     * skips it.
     */
    internal val flowerEventSeparateMap = hashMapOf<String, FlowerEventSeparate?>()

    /**
     * Keyed by tag or context class name; a null value means that tag's observer was removed.
     */
    internal val eventObserverMap = hashMapOf<String, Observer<FlowerEventData>?>()
    private val flowerEventData = SingleLiveEvent<FlowerEventData>()

    /**
     * Throttle flag for ACTION_NAME_UNAUTHORIZED; it is reset only when the delayed coroutine
     * finishes.
     */
    internal var isUnAuthorizedEventSend: Boolean = false

    /**
     * Extras keys that senders must use and that dataObserver reads back for lifecycle and
     * post-app-paused events.
     */
    const val FLOWER_EXTRA_NAME_LIFE_CYCLE_DATA = "Flower-landing:life-cycle:data"
    const val FLOWER_EXTRA_NAME_POST_APP_PAUSED_DATA = "Flower-landing:post_app_paused:data"

    fun postValue(
        actionType: FlowerAction,
        tag: String = "",
        extra: Bundle = Bundle()
    ) {
        when (actionType) {
        // Calls that arrive while the flag is set are dropped, not queued, and extras are never
        // forwarded for this action.
        FlowerAction.ACTION_NAME_UNAUTHORIZED -> {
            // the unauthorized event is sent at most once per minute
            if (isUnAuthorizedEventSend.not()) {
                isUnAuthorizedEventSend = true
                ZenrovelSDK.isLoginVerify = false
                CoroutineScope(Dispatchers.Main).launch {
                    postValue(
                        FlowerEventData(
                            action = actionType,
                            tag = tag
                        )
                    )
                    delay(60 * 1000)
                    isUnAuthorizedEventSend = false
                }
            }
        }
        // These two actions set the LiveData value directly on the caller's thread, so they must
        // be posted from the main thread.
        FlowerAction.ACTION_NAME_EXCHANGE_EVENT_COMPLETED,
        FlowerAction.ACTION_NAME_ACTIVITY_LIFECYCLE -> {
            postValue(
                FlowerEventData(
                    action = actionType,
                    tag = tag,
                    extras = extra
                )
            )
        }
        else -> {
            // Other actions are dispatched to the main thread, so delivery happens after the
            // current main-thread work rather than inline.
            CoroutineScope(Dispatchers.Main).launch {
                postValue(
                    FlowerEventData(
                        action = actionType,
                        tag = tag,
                        extras = extra
                    )
                )
                delay(250)
            }
        }
    }
    }

    private fun makeObserver(observeTag: String, eventListener: FlowerEventListener): Observer<FlowerEventData> = Observer {
        dataObserver(it, observeTag, eventListener)
    }

    /**
     * Maps each action to one listener call; actions not listed fall into the empty else and reach
     * no listener.
     */
    private fun dataObserver(
        data: FlowerEventData,
        observeTag: String,
        eventListener: FlowerEventListener
    ) {
        LogTracer.i { "$NAME -> dataObserver -> action: ${data.action}, tag: ${data.tag}, observeTag: $observeTag" }
        when (data.action) {
            ACTION_NAME_UNAUTHORIZED,
            ACTION_NAME_COIN_UPDATE,
            ACTION_NAME_CASH_UPDATE,
            ACTION_NAME_CONFIG_UPDATE -> eventListener.onAction(data.action)

            // All three ticket actions send the same parcel, built from current AppDataStore
            // values rather than from the event's extras.
            ACTION_NAME_TICKET_QUANTITY,
            ACTION_NAME_TICKET_CONDITION,
            ACTION_NAME_RV_TICKET_CONDITION -> {
                eventListener.onAction(
                    data.action,
                    Bundle().apply {
                        putParcelable(
                            "parcel:flow-rv-ticket-condition-parcel",
                            FlowRvTicketConditionParcel(
                                receivableCount = AppDataStore.TicketCondition.receivableCount,
                                receivableRvCount = AppDataStore.RvTicketCondition.receivableCount,
                                quantity = AppDataStore.Ticket.quantity
                            )
                        )
                    }
                )
            }

            ACTION_NAME_EXCHANGE_EVENT_COMPLETED -> {
                // A missing flag reads as false and a missing message reads as "", so the listener
                // always gets a complete parcel.
                val isSuccess = data.extras.getBoolean("Flower:extra-exchange-completed", false)
                val errorMessage = data.extras.getString("Flower:extra-exchange-completed:message") ?: ""
                LogTracer.i { "$NAME -> dataObserver -> ACTION_NAME_EXCHANGE_EVENT_COMPLETED -> isSuccess: $isSuccess, errorMessage: $errorMessage" }
                eventListener.onAction(
                    data.action,
                    Bundle().apply {
                        putParcelable(
                            "parcel:flow-exchange-event-completed-parcel",
                            FlowExchangeEventCompletedParcel(
                                isSuccess = isSuccess,
                                errorMessage = errorMessage
                            )
                        )
                    }
                )
            }
            ACTION_NAME_ACTIVITY_LIFECYCLE -> {
                printExtraLog(data)
                val lifeCycleDataString = data.extras.getString(FLOWER_EXTRA_NAME_LIFE_CYCLE_DATA)
                // If the extras carry no lifecycle string, the listener is not called at all.
                lifeCycleDataString?.let {
                    LifeCycleData().apply {
                        this.parsing(it)
                        val activityTag = this.activityTag
                        val lifeCycle = this.lifeCycleEvent
                        eventListener.onAction(
                            data.action,
                            Bundle().apply {
                                putParcelable(
                                    "flow-parcel:activity-lifecycle-parcel",
                                    FlowActivityLifecycleParcel(activityTag, lifeCycle)
                                )
                            }
                        )
                        // On ON_DESTROY the forever observer registered under the event's tag is
                        // removed, which may differ from this observer's observeTag.
                        if (lifeCycle == Lifecycle.Event.ON_DESTROY.name) {
                            clearForeverObserver(data.tag)
                        }
                    }
                }
            }
            ACTION_NAME_PROFILE_UPDATE,
            ACTION_NAME_OFFERWALL_LIST_UPDATE,
            ACTION_NAME_MENU_ON_MARK,
            ACTION_NAME_CASH_BUTTON_DISMISS,
            ACTION_NAME_WITHDRAW,
            ACTION_NAME_SIGN_UP,
            ACTION_NAME_INSPECTION,
            ACTION_NAME_NOTIFY_TIPS,
            ACTION_NAME_NEED_PHONE_VERIFICATION,
            ACTION_NAME_FORBIDDEN,
            ACTION_NAME_CASH_BOX_AVAILABLE,
            ACTION_NAME_CASH_BOX_SHOW_TIPS,
            ACTION_NAME_POP_POP_BOX_AVAILABLE,
            ACTION_NAME_POP_POP_BOX_SHOW_TIPS,
            ACTION_NAME_ATTENDANCE_BOX_AVAILABLE,
            ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS,
            ACTION_NAME_ATTENDANCE_GUIDE_DISMISS,
            ACTION_NAME_CASH_POP_TOTAL_REWARD -> eventListener.onAction(data.action)

            // A missing extra reads as false, so isAppPaused is false unless the sender set it.
            ACTION_NAME_POST_APP_PAUSED -> {
                val isAllow = data.extras.getBoolean(FLOWER_EXTRA_NAME_POST_APP_PAUSED_DATA, false)
                LogTracer.i { "$NAME -> dataObserver -> ACTION_NAME_POST_APP_PAUSED -> isAllow: $isAllow" }
                eventListener.onAction(
                    data.action,
                    Bundle().apply {
                        putParcelable(
                            "parcel:flow-post-app-paused-parcel",
                            FlowPostAppPausedParcel(
                                isAppPaused = isAllow
                            )
                        )
                    }
                )
            }
            else -> {}
        }
    }

    /**
     * Each key is prepended, so the log lists keys in reverse order: keys a then b give "b:…, a:…,
     * ". Bundle.getString yields null for values that are not Strings.
     */
    private fun printExtraLog(data: FlowerEventData) {
        var extraLog = ""
        data.extras.keySet().forEach {
            extraLog = "$it:${data.extras.getString(it)}, $extraLog"
        }
        if (extraLog.isNotBlank()) {
            LogTracer.i { "$NAME -> dataObserver extra: $extraLog" }
        }
    }

    internal fun postValue(data: FlowerEventData) {
        flowerEventData.value = data

        // Copies the values before iterating, so listeners that add or clear activities during
        // delivery do not change this loop.
        val flowerEventMap = flowerEventSeparateMap.values.toMutableList()
        LogTracer.i { "$NAME -> postValue -> flowerEventMapSize : ${flowerEventMap.size}" }
        // Skips cleared (null) entries and those whose state is DESTROYED; every other registered
        // separate gets the event.
        flowerEventMap.filterNotNull().filter {
            it.state != Lifecycle.State.DESTROYED
        }.forEach {
            it.postValue(data)
        }
    }

    fun addObserveActivity(activity: Activity, eventListener: FlowerEventListener) {
        val observer = makeObserver(activity::class.java.name, eventListener)
        // Keying by class name means a second instance of the same activity class replaces the
        // earlier entry.
        flowerEventSeparateMap[activity::class.java.name] = FlowerEventSeparate().apply {
            // The cast throws if the activity is not a LifecycleOwner.
            this.observe(activity as LifecycleOwner, observer)
        }
        LogTracer.i { "$NAME -> addObserveActivity -> size : ${flowerEventSeparateMap.size}" }
    }

    fun addForeverObserver(context: Context, eventListener: FlowerEventListener) {
        addForeverObserver(context::class.java.name, eventListener)
    }

    fun addForeverObserver(tag: String, eventListener: FlowerEventListener) {
        val observer = makeObserver(tag, eventListener)
        // Removing any observer already stored under this tag first keeps a repeat registration
        // from delivering each event twice.
        clearForeverObserver(tag)
        eventObserverMap[tag] = observer
        // observeForever ignores lifecycle, so this observer keeps receiving events until
        // clearForeverObserver or clearAllForeverObserver removes it.
        foreverObserveData.observeForever(observer)
        LogTracer.i { "$NAME -> addForeverObserver -> size : ${eventObserverMap.size}" }
    }

    fun clearAllForeverObserver() {
        eventObserverMap.values.forEach {
            it?.let {
                foreverObserveData.removeObserver(it)
            }
        }
        // Unlike clearForeverObserver, this drops the keys too, so the map size returns to zero.
        eventObserverMap.clear()
    }

    fun clearForeverObserver(context: Context) {
        clearForeverObserver(context::class.java.name)
    }

    fun clearForeverObserver(tag: String) {
        val removeObject = eventObserverMap[tag]
        removeObject?.let {
            foreverObserveData.removeObserver(it)
        }
        // The key stays in the map with a null value, so the logged size counts cleared tags as
        // well.
        eventObserverMap[tag] = null
        LogTracer.i { "$NAME -> clearForeverObserver -> size : ${eventObserverMap.size}" }
    }

    fun clearObserveActivity(activity: Activity) {
        // Only the map reference is dropped; the key remains with a null value, which postValue
        // filters out.
        flowerEventSeparateMap[activity::class.java.name] = null
        LogTracer.i { "$NAME -> clearObserveActivity -> size : ${flowerEventSeparateMap.size}" }
    }

}
