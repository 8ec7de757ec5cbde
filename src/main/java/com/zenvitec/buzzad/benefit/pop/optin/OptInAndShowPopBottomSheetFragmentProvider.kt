/*
 * Builds the bottom sheet's content as an OptInAndShowPopFragment and hands it the arguments
 * Bundle, from which the fragment reads KEY_FEED_UNIT_ID to pick its theme.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider

class OptInAndShowPopBottomSheetFragmentProvider : ZenvitecBottomSheetFragmentProvider {

    override fun getFragment(context: Context, arguments: Bundle?): Fragment {
        return OptInAndShowPopFragment.newInstance().apply {
            this.arguments = arguments
        }
    }
}
