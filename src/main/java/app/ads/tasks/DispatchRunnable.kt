/*
 * Turns a raw HTTP response body held by an HttpWrapperForMain into a typed object with Gson and
 * hands it to that wrapper's listener on a later run. The primary constructor stores a target, two
 * arguments and a selector, and the secondary constructors fill those same slots. run decodes the
 * stored bytes as UTF-8, parses them against the wrapper's responseType, and calls onSuccess. If
 * decoding or parsing throws, it calls onFailure instead.
 */
package app.ads.tasks

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renritix.tvmaster.http.HttpWrapperForMain
import com.renritix.tvmaster.util.Log
import cz.msebera.android.httpclient.Header
import java.lang.reflect.Type

/**
 * Runs one deferred call, chosen by [type], with [target], [first] and [second] as its arguments.
 */
@Suppress("UNCHECKED_CAST")
class DispatchRunnable(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val type: Int,
) : Runnable {

    /**
     * The body bytes go into first and the headers into second, so run finds the body where it
     * casts first to ByteArray.
     */
    constructor(target: HttpWrapperForMain, first: ByteArray?, statusCode: Int, second: Array<Header>?) : this(
        target = target,
        first = first,
        second = second,
        type = 26,
    )

    /**
     * Stores the same slots as the primary constructor but takes its arguments in a different
     * order.
     */
    constructor(target: Any?, first: String?, type: Int, second: Any?) : this(
        target,
        first,
        second,
        type,
    )

    /**
     * Any type runs the type 26 branch.
     */
    override fun run() {
        when (type) {
            else -> {
                // type 26: parses the response body for HttpWrapperForMain and reports to its listener
                val httpTarget = target as HttpWrapperForMain
                val tag = httpTarget.TAG
                val bytes = first as ByteArray?
                try {
                    // A null body makes !! throw, so the catch below reports it as onFailure.
                    val responseString = String(bytes!!, Charsets.UTF_8)
                    // The trailing !! sends a null parse result, which Gson gives for empty input,
                    // down the same failure path.
                    val parseResult = Gson().fromJson(
                        responseString,
                        TypeToken.get(httpTarget.responseType as Type) as TypeToken<Any>,
                    )!!
                    Log.e(tag, "on Parse done")
                    // With no listener, a successful result is dropped after the log.
                    if (httpTarget.listener != null) {
                        Log.e(tag, "PARSING Success")
                        httpTarget.listener!!.onSuccess(parseResult)
                    }
                } catch (e: Exception) {
                    if (httpTarget.listener != null) {
                        Log.e(tag, "PARSING EXCEPTION : $e", e)
                        httpTarget.listener!!.onFailure()
                    }
                }
            }
        }
    }
}
