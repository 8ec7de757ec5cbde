/*
 * @Parcelize generates the Parcelable code so the options can be put in an Intent or Bundle;
 * @JvmOverloads gives Java a no-argument constructor that defaults to DEFAULT.
 */
package com.zenvitec.buzzad.benefit.pop.application

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Extra options of one showing of the pop: the screen it is shown for. */
@Parcelize
data class ExtraShowPopParam @JvmOverloads constructor(
    val purposeScreen: PurposeScreen = PurposeScreen.DEFAULT,
) : Parcelable {
    enum class PurposeScreen { DEFAULT, LOCKSCREEN }
}
