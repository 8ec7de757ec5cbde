/*
 * Snapshots the user's coin balance, ticket count, account identifiers and notification-bar
 * settings into a Parcelable. Every field except pageCode defaults to a value read from
 * AppDataStore or PrefRepository when the object is built. writeToParcel and
 * Creator.createFromParcel must keep the same field order and types.
 */
package com.zenrovel.sdk.cashbutton.core.external.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal data class BroadcastExternalDataParcel(
    val coin: Int = AppDataStore.Coin.balance,
    val ticket: Int = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount,
    val pageCode: String,
    val userID: String = PrefRepository.Account.userID,
    val useCash: Boolean = PrefRepository.NotificationBar.useCash,
    val useCashNotify: Boolean = PrefRepository.NotificationBar.useCashNotify,
    val usePopPopBox: Boolean = PrefRepository.Account.allowCashPopNotificationBar,
    val popPopBoxAvailable: Boolean = PrefRepository.PopPopBox.isAvailable(),
    val inviteCode: String = PrefRepository.Account.inviteCode,
    val outList: String = PrefRepository.OfferWall.outList
) : Parcelable {
    /**
     * Order here is the wire format: createFromParcel reads the same ten slots in this exact
     * sequence, so reordering or inserting a field on one side only shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.coin)
        out.writeInt(this.ticket)
        out.writeString(this.pageCode)
        out.writeString(this.userID)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        out.writeInt(if (this.useCash) 1 else 0)
        out.writeInt(if (this.useCashNotify) 1 else 0)
        out.writeInt(if (this.usePopPopBox) 1 else 0)
        out.writeInt(if (this.popPopBoxAvailable) 1 else 0)
        out.writeString(this.inviteCode)
        out.writeString(this.outList)
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BroadcastExternalDataParcel> {
        /**
         * Every constructor argument is passed explicitly, so none of the store-reading defaults
         * run on the receiving side; each !! throws if its string slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): BroadcastExternalDataParcel {
            return BroadcastExternalDataParcel(
                coin = parcel.readInt(),
                ticket = parcel.readInt(),
                pageCode = parcel.readString()!!,
                userID = parcel.readString()!!,
                useCash = parcel.readInt() != 0,
                useCashNotify = parcel.readInt() != 0,
                usePopPopBox = parcel.readInt() != 0,
                popPopBoxAvailable = parcel.readInt() != 0,
                inviteCode = parcel.readString()!!,
                outList = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BroadcastExternalDataParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        internal const val NAME = "parcel:external:broadcast"

        @JvmField
        val CREATOR: Parcelable.Creator<BroadcastExternalDataParcel> = Creator()
    }
}
