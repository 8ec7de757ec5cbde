/*
 * Base view model that exposes a loading flag, a toast message id and the last clicked view as
 * LiveData for fragments and layouts to observe. As a click listener it forwards every click into
 * click, and its disposables are released when the view model is cleared.
 */
package com.renritix.tvmaster.view

import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renritix.tvmaster.util.SoftInputUtils
import com.renritix.tvmaster.util.valueNN

open class BaseViewModel : ViewModel(), View.OnClickListener {
    val TAG = javaClass.simpleName
    private val _loading = MutableLiveData(false)
    val loading get(): LiveData<Boolean> = _loading
    val toast = MutableLiveData<Int>()
    val click = MutableLiveData<View>()

    var customCompositeDisposable = CustomCompositeDisposable()

    var isRefreshing: Boolean
        get() = _loading.valueNN
        set(refresh) {
            // postValue allows calls from any thread, but the getter can return the old value
            // until the main thread applies the new one.
            _loading.postValue(refresh)
        }

    override fun onCleared() {
        customCompositeDisposable.disposeAll()
        super.onCleared()
    }

    override fun onClick(view: View) {
        click.value = view
    }

    fun requestFocus(view: EditText) {
        view.post {
            SoftInputUtils.showSoftInputV2(view)
        }
    }
}
