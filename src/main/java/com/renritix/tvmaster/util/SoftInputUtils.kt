/*
 * Shows and hides the on-screen keyboard through one InputMethodManager. The manager is fetched
 * from the application instance on first use and kept for later calls.
 */
package com.renritix.tvmaster.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.renritix.tvmaster.APP

object SoftInputUtils {
    private var mInputMethodManager: InputMethodManager? =null

    private fun init() {
        mInputMethodManager =
            APP.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    fun hideSoftInput(paramView: View?) {
        if (mInputMethodManager == null) {
            init()
        }
        if (paramView == null) {
            return
        }
        // With flags 0, no restriction is placed on the hide request.
        mInputMethodManager!!.hideSoftInputFromWindow(paramView.windowToken, 0)
    }


    fun showSoftInput(paramView: View?) {
        if (mInputMethodManager == null) {
            init()
        }
        mInputMethodManager!!.showSoftInput(paramView, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showSoftInputV2(editText: EditText?) {
        if (mInputMethodManager == null) {
            init()
        }
        if (editText == null) {
            return
        }
        // Focus is requested first because the input method shows only for the view it is serving.
        // The forced flag keeps the keyboard up until it is explicitly hidden.
        editText.requestFocus()
        mInputMethodManager!!.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT or InputMethodManager.SHOW_FORCED)
    }
}
