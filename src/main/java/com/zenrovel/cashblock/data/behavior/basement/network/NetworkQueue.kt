/*
 * Keeps one lazily created Volley RequestQueue for the process and exposes companion functions to
 * enqueue a request or cancel requests, all logged through Settings.pixel. A call to addToRequest
 * hands the NetworkRequest and its callback to NetworkTask, and the request that task builds is
 * what gets queued. The singleton is built once with double-checked locking from the application
 * context, so contexts passed on later calls are ignored.
 */
package com.zenrovel.cashblock.data.behavior.basement.network

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.zenrovel.cashblock.data.behavior.basement.Settings
import org.json.JSONException

internal class NetworkQueue private constructor(private val context: Context) {

    /**
     * Built on first use, so no Volley queue or worker threads exist until the first enqueue or
     * cancel call.
     */
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(this.context.applicationContext)
    }

    private fun addToRequestQueue(request: NetworkQueueRequest) {
        this.requestQueue.add(request)
        Settings.pixel.info(sourceName = SourceName) { "addToRequestQueue { requestTag: ${request.tag} }" }
    }

    private fun cancelToRequestAllQueue() {
        // every request matches the filter; each one is logged before it is cancelled
        this.requestQueue.cancelAll(RequestQueue.RequestFilter { network ->
            Settings.pixel.info(sourceName = SourceName) { "cancelToRequestAllQueue { tag: ${network.tag} }" }
            true
        })
    }

    private fun cancelToRequestQueue(tag: String) {
        // Only requests whose tag equals this value are cancelled; NetworkQueueRequest takes its
        // tag from requestTag.
        this.requestQueue.cancelAll(tag)
        Settings.pixel.info(sourceName = SourceName) { "cancelToRequestQueue { tag: $tag }" }
    }

    internal companion object {

        private const val SourceName: String = "NetworkExecutor"

        /**
         * Volatile so the unlocked first null check in creator sees a fully published instance.
         */
        @Volatile
        private var instance: NetworkQueue? = null

        /**
         * The second check inside the lock stops two threads that both saw null from creating two
         * queues.
         */
        private fun creator(context: Context): NetworkQueue {
            return instance ?: synchronized(this) {
                instance ?: NetworkQueue(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /**
         * If building the task's request throws, the exception reaches the caller and nothing is
         * enqueued.
         */
        @Throws(JSONException::class)
        fun addToRequest(
            context: Context,
            request: NetworkRequest,
            response: (NetworkResponse) -> Unit,
        ) = NetworkTask(request, response).let { task ->
            creator(context).addToRequestQueue(request = task.createRequestQueue())
        }.run {
            // do nothing
        }

        fun cancelToRequestAllQueue(context: Context) = creator(context).cancelToRequestAllQueue()

        fun cancelToRequestQueue(context: Context, tag: String) =
            creator(context).cancelToRequestQueue(tag = tag)
    }
}
