/*
 * Carries an activity tag and a lifecycle event name as a Parcelable, writing the two strings and
 * reading them back in the same order.
 */
package com.zenrovel.sdk.cashbutton.core.flow.parcel

import android.os.Parcel
import android.os.Parcelable

data class FlowActivityLifecycleParcel(
    var activityTag: String = "",
    var lifeCycleEvent: String = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(activityTag)
        out.writeString(lifeCycleEvent)
    }

    class Creator : Parcelable.Creator<FlowActivityLifecycleParcel> {
        /**
         * Reads must follow the order in writeToParcel, activityTag first and then lifeCycleEvent;
         * the non-null assertions throw if a null string was stored.
         */
        override fun createFromParcel(parcel: Parcel): FlowActivityLifecycleParcel = FlowActivityLifecycleParcel(
            activityTag = parcel.readString()!!,
            lifeCycleEvent = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<FlowActivityLifecycleParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "flow-parcel:activity-lifecycle-parcel"

        @JvmField
        val CREATOR: Parcelable.Creator<FlowActivityLifecycleParcel> = Creator()
    }
}
