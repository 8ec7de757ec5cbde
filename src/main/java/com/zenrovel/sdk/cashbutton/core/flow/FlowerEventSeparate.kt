/*
 * Fans events out to one single-delivery live data per action, and each of them feeds the observer
 * given to observe while its lifecycle owner is active; state reports that owner's current
 * lifecycle state.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zenrovel.sdk.cashbutton.core.flow.define.SingleLiveEvent

class FlowerEventSeparate {

    private var currentLifecycleOwner: LifecycleOwner? = null
    private val dataMap = HashMap<FlowerAction, SingleLiveEvent<FlowerEventData>>()

    val state: Lifecycle.State
        get() = currentLifecycleOwner?.lifecycle?.currentState ?: Lifecycle.State.INITIALIZED

    fun observe(lifecycleOwner: LifecycleOwner, observe: Observer<FlowerEventData>) {
        currentLifecycleOwner = lifecycleOwner
        // Only actions without an entry get a new live data, so a later call with another owner or
        // observer adds no observers and only changes the owner that state reads.
        FlowerAction.values().forEach { flowEventAction ->
            if (dataMap[flowEventAction] == null) {
                val data = SingleLiveEvent<FlowerEventData>()
                data.observe(lifecycleOwner, observe)
                dataMap[flowEventAction] = data
            }
        }
    }

    fun postValue(flowerEventData: FlowerEventData) {
        // Events posted before observe are dropped, because the map is still empty.
        dataMap[flowerEventData.action]?.let {
            it.value = flowerEventData
        }
    }

}
