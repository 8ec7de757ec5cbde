/*
 * Forms the base for pedometer feed headers that forward bus events to a subclass-supplied
 * listener. onCreateView injects dependencies, takes the listener from the subclass, subscribes to
 * step, milestone-reach and milestone-update events, and then inflates the view. onDestroyView
 * disposes those subscriptions. Getters expose pedometerPopIconParams, and the navigate methods
 * publish navigation events on the pop bus.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneReachEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneUpdateEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometer
import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometerHistory
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPopIconParams
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import com.zenvitec.lib.BuzzLog
import com.zenvitec.pedometer.model.Milestone
import io.reactivex.disposables.Disposable

abstract class PedometerPopHeaderViewAdapter : FeedHeaderViewAdapter {

    /**
     * Holds every subscription made in registerRxBus so onDestroyView can end them.
     */
    private val disposables = ArrayList<Disposable>()
    val pedometerPopIconParams = PedometerPopIconParams()

    /**
     * Events reach it through safe calls, so while it is null they are dropped.
     */
    var listener: PopPedometerHeaderEventListener? = null

    interface PopPedometerHeaderEventListener {
        fun onStepChanged(step: Long)
        fun onMilestoneReached(milestones: List<Milestone>)
        fun onMilestoneUpdated(milestones: List<Milestone>)
    }

    internal lateinit var popConfig: PopConfig

    /**
     * Called once per onCreateView; the result replaces listener.
     */
    abstract fun getPopPedometerHeaderEventListener(): PopPedometerHeaderEventListener

    /**
     * Overridable view factory; the default inflates the pedometer header without attaching it to
     * parent.
     */
    open fun createView(context: Context, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.bz_view_pop_pedometer_feed_header, parent, false)
    }

    /**
     * Step events come from the shared library bus through register, while milestone events come
     * from the pop package bus through listen; each stream logs its errors through its own logger
     * object.
     */
    private fun registerRxBus() {
        BuzzLog.d(TAG, "registerRxBus")
        disposables.add(com.zenvitec.lib.rxbus.RxBus.register(PedometerStepEvent::class.java)
                .subscribe({
                    BuzzLog.d(TAG, "registerRxBus onStep ${it.count}")
                    listener?.onStepChanged(it.count)
                }, StepErrorLogger))
        disposables.add(RxBus.listen(PedometerMilestoneReachEvent::class.java)
                .subscribe({
                    BuzzLog.d(TAG, "onReach {$it.milestones}")
                    listener?.onMilestoneReached(it.milestones)
                }, MilestoneReachErrorLogger))
        disposables.add(RxBus.listen(PedometerMilestoneUpdateEvent::class.java)
                .subscribe({
                    BuzzLog.d(TAG, "onUpdate {$it.milestones}")
                    listener?.onMilestoneUpdated(it.milestones)
                }, MilestoneUpdateErrorLogger))
    }

    /**
     * Disposes only subscriptions that are still active.
     */
    private fun disposeRxBus() {
        disposables.filter { it.isDisposed.not() }.forEach { it.dispose() }
    }

    /**
     * The listener is set before registering, so events emitted right after subscription already
     * have a target.
     */
    override fun onCreateView(context: Context, parent: ViewGroup): View {
        BuzzAdPopInternal.getComponent().inject(this)
        listener = getPopPedometerHeaderEventListener()
        registerRxBus()
        return createView(context, parent)
    }

    override fun onBindView(view: View, reward: Int) {}

    override fun onDestroyView() {
        disposeRxBus()
    }

    /**
     * These getters read pedometerPopIconParams; this class never writes to it.
     */
    fun getMaxProgress(): Int = pedometerPopIconParams.maxProgress

    fun getMilestones(): List<Milestone> = pedometerPopIconParams.milestones

    fun getProgress(): Int = pedometerPopIconParams.progress

    fun getStep(): Long = pedometerPopIconParams.step

    fun isRewardable(): Boolean = pedometerPopIconParams.isRewardable()

    /**
     * Publishes the request on the pop bus for another component to handle.
     */
    fun navigateToPedometer() {
        RxBus.publish(PopNavigateToPedometer())
    }

    fun navigateToPedometerHistory() {
        RxBus.publish(PopNavigateToPedometerHistory());
    }

    /**
     * Also used as the log tag by the three error logger objects.
     */
    companion object {
        const val TAG = "PedometerPopHeaderViewAdapter"
    }
}
