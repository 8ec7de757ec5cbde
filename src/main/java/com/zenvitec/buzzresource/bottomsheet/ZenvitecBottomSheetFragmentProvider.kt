/*
 * Lets each caller decide what a bottom sheet shows; getFragment runs once per fresh sheet and not
 * again when the sheet is recreated.
 */
package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Makes the content of a [ZenvitecBottomSheet]; the sheet makes the provider through its no-arg
 * constructor and hands it its intent's extras.
 */
interface ZenvitecBottomSheetFragmentProvider {
    fun getFragment(context: Context, arguments: Bundle?): Fragment
}
