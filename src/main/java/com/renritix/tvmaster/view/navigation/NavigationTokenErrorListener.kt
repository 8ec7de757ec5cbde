/*
 * Completion handler for a push token request. A failed task has its exception logged and the user
 * gets an error toast. A successful one has its token copied through the same copyToken that
 * NavigationTokenListener uses.
 */
package com.renritix.tvmaster.view.navigation

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.renritix.tvmaster.R
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util

/** Like NavigationTokenListener, but a failed token task is reported to the user. */
class NavigationTokenErrorListener(val fragment: NavigationFragment) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            Log.e(fragment.TAG, task.exception.toString())
            Util.toast(fragment.getString(R.string.toast_error_fcm_copy_token), true)
            return
        }
        NavigationTokenListener.copyToken(fragment, task.result)
    }
}
