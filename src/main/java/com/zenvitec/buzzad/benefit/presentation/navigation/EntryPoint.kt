/*
 * Describes where a feed launch came from as a Parcelable value: a Type, plus an optional unit id,
 * session id and name suffix. writeToParcel writes four values in a fixed order, and Creator reads
 * them back in that same order. The type is stored by its enum constant name so that Type.valueOf
 * can restore it, while the name property uses the lowercase key.
 */
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable

data class EntryPoint @JvmOverloads constructor(
    val type: Type,
    val unitId: String? = null,
    val sessionId: ParcelUuid? = null,
    val namePostfix: String? = null,
) : Parcelable {
    /**
     * Each constant carries a lowercase key, and toString returns that key instead of the constant
     * name.
     */
    enum class Type(private val key: String) {
        NATIVE("native"),
        NATIVE_TO_FEED_OVERLAY("native_to_feed_overlay"),
        NATIVE2_TO_FEED_OVERLAY("native2_to_feed_overlay"),
        INTERSTITIAL("interstitial"),
        POP("pop"),
        POP_SERVICE_NOTI("pop_service_noti"),
        IN_APP_POP("in_app_pop"),
        PUSH("push"),
        PUSH_SERVICE_NOTI("push_service_noti"),
        CAROUSEL_SLIDE("carousel_slide"),
        CUSTOM_PUSH("custom_push"),
        CUSTOM_TAB_HOME("custom_tab_home"),
        CUSTOM_ENTRY_POINT("custom_entry_point"),
        ;

        override fun toString(): String {
            return key
        }
    }

    /**
     * Because the template goes through Type.toString, the key is used: POP with namePostfix "x"
     * gives "pop_x", and with a null postfix it gives just "pop".
     */
    val name: String
        get() = if (namePostfix != null) "${type}_$namePostfix" else type.toString()

    override fun describeContents() = 0

    /**
     * The order must match createFromParcel. It writes type.name (e.g. "IN_APP_POP") rather than
     * the key, because Type.valueOf only matches constant names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type.name)
        writeString(unitId)
        writeParcelable(sessionId, flags)
        writeString(namePostfix)
    }

    class Creator : Parcelable.Creator<EntryPoint> {
        /**
         * Reads the values in write order. The !! throws if the type string is null, and valueOf
         * throws IllegalArgumentException for a name that is not a constant.
         */
        override fun createFromParcel(source: Parcel): EntryPoint = EntryPoint(
            Type.valueOf(source.readString()!!),
            source.readString(),
            source.readParcelable<ParcelUuid>(EntryPoint::class.java.classLoader),
            source.readString(),
        )

        override fun newArray(size: Int): Array<EntryPoint?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntryPoint> = Creator()
    }
}
