/*
 * Passes the sheet's confirm and cancel clicks from the fragment to the activity through two
 * LiveData streams, each set to true on a click; only the emission matters, not the value.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class OptInAndShowPopViewModel : ViewModel() {

    /**
     * Mutable inside the ViewModel only; the getters below expose both streams read-only.
     */
    private val shouldContinueSubject = MutableLiveData<Boolean>()
    private val shouldFinishSubject = MutableLiveData<Boolean>()

    fun executeConfirmation() {
        shouldContinueSubject.value = true
    }

    fun executeCancellation() {
        shouldFinishSubject.value = true
    }

    fun getShouldContinue(): LiveData<Boolean> {
        return shouldContinueSubject
    }

    fun getShouldFinish(): LiveData<Boolean> {
        return shouldFinishSubject
    }
}
