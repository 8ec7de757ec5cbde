/*
 * Parcels a single flag that tells whether the app is paused, stored as one int.
 */
package com.zenrovel.sdk.cashbutton.core.flow.parcel

import android.os.Parcel
import android.os.Parcelable

data class FlowPostAppPausedParcel(val isAppPaused: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written as 1 or 0; reading maps any nonzero int to true, so 1 reads back as true and 0
        // as false.
        out.writeInt(if (isAppPaused) 1 else 0)
    }

    class Creator : Parcelable.Creator<FlowPostAppPausedParcel> {
        override fun createFromParcel(parcel: Parcel) =
            FlowPostAppPausedParcel(
                isAppPaused = parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<FlowPostAppPausedParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:flow-post-app-paused-parcel"

        @JvmField
        val CREATOR: Parcelable.Creator<FlowPostAppPausedParcel> = Creator()
    }
}
