/*
 * Completion handler for a push token request. A success goes to copyToken, while a failure is
 * only logged and the user sees nothing.
 */
package com.renritix.tvmaster.view.navigation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util

/** Copies the push token to the clipboard once the token task completes. */
class NavigationTokenListener(val fragment: NavigationFragment) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            Log.e(fragment.TAG, "token fetch failed")
            return
        }
        copyToken(fragment, task.result)
    }

    companion object {
        /**
         * Shared with NavigationTokenErrorListener. requireContext throws if the fragment is
         * detached, and the token is passed on exactly as task.result gives it, so it may be null.
         */
        fun copyToken(fragment: NavigationFragment, token: String?) {
            val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("token", token))
            Util.toast(token, false)
        }
    }
}
