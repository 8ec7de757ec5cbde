/*
 * Parcels three int counts, receivableCount, receivableRvCount and quantity, as three consecutive
 * ints.
 */
package com.zenrovel.sdk.cashbutton.core.flow.parcel

import android.os.Parcel
import android.os.Parcelable

data class FlowRvTicketConditionParcel(
    var receivableCount: Int = 0,
    var receivableRvCount: Int = 0,
    var quantity: Int = 0,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order is the read order in createFromParcel; swapping either side would
        // silently mix up the counts, since all three are ints and no type check would catch it.
        out.writeInt(receivableCount)
        out.writeInt(receivableRvCount)
        out.writeInt(quantity)
    }

    class Creator : Parcelable.Creator<FlowRvTicketConditionParcel> {
        /**
         * Each readInt takes the next int in sequence, so a parcel written as 2, 1, 5 rebuilds
         * receivableCount 2, receivableRvCount 1 and quantity 5.
         */
        override fun createFromParcel(parcel: Parcel): FlowRvTicketConditionParcel = FlowRvTicketConditionParcel(
            receivableCount = parcel.readInt(),
            receivableRvCount = parcel.readInt(),
            quantity = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<FlowRvTicketConditionParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:flow-rv-ticket-condition-parcel"

        @JvmField
        val CREATOR: Parcelable.Creator<FlowRvTicketConditionParcel> = Creator()
    }
}
