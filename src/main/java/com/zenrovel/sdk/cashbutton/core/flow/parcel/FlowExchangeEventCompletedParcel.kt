/*
 * Parcels an outcome made of a success flag and an error message, written and read back in that
 * order.
 */
package com.zenrovel.sdk.cashbutton.core.flow.parcel

import android.os.Parcel
import android.os.Parcelable

data class FlowExchangeEventCompletedParcel(
    var isSuccess: Boolean = false,
    var errorMessage: String = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag goes out as an int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero int as true.
        out.writeInt(if (isSuccess) 1 else 0)
        out.writeString(errorMessage)
    }

    class Creator : Parcelable.Creator<FlowExchangeEventCompletedParcel> {
        override fun createFromParcel(parcel: Parcel) =
            FlowExchangeEventCompletedParcel(
                isSuccess = parcel.readInt() != 0,
                errorMessage = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<FlowExchangeEventCompletedParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:flow-exchange-event-completed-parcel"

        @JvmField
        val CREATOR: Parcelable.Creator<FlowExchangeEventCompletedParcel> = Creator()
    }
}
