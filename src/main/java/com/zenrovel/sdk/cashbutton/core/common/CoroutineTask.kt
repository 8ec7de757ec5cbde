/*
 * Runs work in an AsyncTask-like shape. execute launches on a Main-dispatched scope and calls
 * onPreExecute. It then runs doInBackground on Dispatchers.IO and passes the result to
 * onPostExecute back on Main.
 */
package com.zenrovel.sdk.cashbutton.core.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class CoroutineTask<Params, Result> {

    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    private var job: Job? = null

    abstract fun doInBackground(vararg params: Params): Result
    open fun onPreExecute() {}
    open fun onPostExecute(result: Result) {}

    /**
     * This cancels only the most recent execute call, because job holds only the last launch.
     * Earlier launches keep running.
     */
    fun cancel() {
        this.job?.apply {
            when (isActive) {
                true -> cancel()
                else -> {
                    // NOTHING
                }
            }
        }
    }

    /**
     * Cancels the whole scope, which stops every launch. A cancelled scope cannot start new work,
     * so later execute calls do nothing.
     */
    fun cancelAll() {
        coroutineScope.coroutineContext[Job]?.apply {
            when (isActive) {
                true -> coroutineScope.cancel()
                else -> {
                    // NOTHING
                }
            }
        } ?: coroutineScope.cancel()
    }

    fun execute(vararg params: Params) {
        this.job = coroutineScope.launch {
            onPreExecute()
            val job = async(Dispatchers.IO) {
                doInBackground(*params)
            }
            val result = job.await()
            onPostExecute(result)
        }
    }
}
