/*
 * Keeps four string lists copied from a tracker, each held in an event holder. When an event
 * fires, a holder's observers receive a snapshot of its list. Three of the holders are one-shot:
 * their first event ends them and empties their list. The context constructors connect those three
 * holders to a dispatcher through the companion extension. That connection must be made before the
 * event fires, or nothing is delivered.
 */
package com.kakao.adfit.a

import android.content.Context

import com.kakao.adfit.m.D_2
import com.kakao.adfit.m.m

import java.util.concurrent.CopyOnWriteArrayList

class c_2() {

    companion object a_2 {
        // Hands the items to the dispatcher when an event fires.
        fun b.a(context: Context, reporter: e? = null) {
            // An ended holder cannot take observers and an empty list has nothing to send, so both
            // cases return without registering.
            if (this.e()) return
            if (this.d().isEmpty()) return

            this.b { event ->
                this.d().takeIf { it.isNotEmpty() }
                    ?.let {
                        // The list passed on as it was captured before this clear, so a one-shot
                        // holder still dispatches its items while its stored list is emptied.
                        if (this is c_3) {
                            this.a(emptyList())
                        }
                        h.c.a(context).a(it, event, reporter)
                    }
            }
        }
    }

    constructor(context: Context, ad: com.kakao.adfit.a.a_2, reporter: e) :
            this(context, ad.a(), reporter)

    /**
     * Property initializers have already run through the delegation, so the holders hold the
     * tracker's lists here; only c is connected with a null reporter.
     */
    constructor(context: Context, tracker: f, reporter: e) : this(tracker) {
        val appContext = context.applicationContext
        a.a(appContext, reporter)
        b_3.a(appContext, reporter)
        c.a(appContext)
        d.a(tracker.a())
    }

    constructor(tracker: f) : this() {
        a.a(tracker.c())
        b_3.a(tracker.d())
        c.a(tracker.b())
        d.a(tracker.a())
    }

    private val a = c_3()
    private val b_3 = c_3()
    private val c = c_3()
    private val d = c_2.b()

    fun a(): b = d

    fun b(): c_3 = c

    fun c(): c_3 = a

    fun d(): c_3 = b_3

    open class b {

        private var a: List<String> = emptyList()

        private var b_3: Long = 0L

        /**
         * Null marks the holder as ended; copy-on-write iteration lets an observer dispose of
         * itself while events are being delivered.
         */
        private var c: CopyOnWriteArrayList<(event: d.c_2) -> Unit>? = CopyOnWriteArrayList()

        fun d(): List<String> = a

        fun a(value: List<String>) {
            // After the end only an empty list is accepted, which is what lets c_3 clear its
            // items.
            if (value.isNotEmpty() && e()) return
            a = value
        }

        fun b(): Long = b_3

        /**
         * True once an event has stored a nonzero stamp in b_3.
         */
        fun c(): Boolean = b_3 != 0L

        fun e(): Boolean = c == null

        private fun c(observer: (event: d.c_2) -> Unit): Boolean {
            val observers = c ?: return false
            observers.remove(observer)
            return true
        }

        private fun a(observer: (event: d.c_2) -> Unit): Boolean {
            return c?.add(observer) ?: false
        }

        /**
         * Returns a handle whose dispose removes the observer once and then releases the holder;
         * on an ended holder the observer is not added.
         */
        fun b(observer: (event: d.c_2) -> Unit): m {
            return when {
                a(observer) -> {
                    var owner: b? = this
                    object : m {
                        private var b_3 = false

                        fun a(): Boolean = b_3

                        override fun dispose() {
                            if (a()) return
                            b_3 = true
                            owner?.c(observer)
                            owner = null
                        }
                    }
                }
                else -> m.a.a()
            }
        }

        fun a(provider: () -> Any?) {
            a(com.kakao.adfit.a.d.c_2(provider))
        }

        open fun a(event: d.c_2) {
            c?.run {
                // The stamp is stored before the observers run, so they already read the new b().
                b_3 = D_2.a_5.b().a()
                forEach { observer ->
                    observer(event)
                }
            }
        }

        open fun a() {
            c = null
        }

    }

    // Ends after its first event and drops its items.
    class c_3 : b() {

        override fun a(event: d.c_2) {
            // Observers run first, and only then is the holder ended and its list emptied.
            super.a(event)
            a()
        }

        override fun a() {
            // Ending first works because a() still accepts an empty list after the end.
            super.a()
            a(emptyList())
        }

    }

}
