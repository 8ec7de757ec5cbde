package app.async

import android.os.Bundle
import android.view.View

import androidx.arch.core.util.Function
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.applovin.impl.sdk.ad.b
import com.applovin.impl.sdk.ad.e
import com.applovin.impl.tl
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.graph.EndpointPair
import com.google.common.graph.Network
import com.google.common.graph.ValueGraph
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.IntroActivity
import com.renritix.tvmaster.view.alarmlist.AlarmList2Fragment
import com.renritix.tvmaster.view.alarmlist.CallbackDispatcher
import com.renritix.tvmaster.view.alarmlist.popup.SelectListener
import com.pixplicity.easyprefs.library.Prefs
import com.vungle.ads.BannerView
import com.vungle.ads.internal.ImpressionTracker

import io.reactivex.functions.Consumer

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Objects
import java.util.concurrent.CountDownLatch

import okhttp3.EventListener

/** Shared callback object; [kind] selects which call each interface method forwards to with [target]. */
class MultiCallback(val target: Any?, val kind: Int) :
    EventListener.Factory,
    InputConnectionCompat.OnCommitContentListener,
    Function<Any?, Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    com.google.common.base.Function<Any?, Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    ObjectConstructor<Any?>,
    NativeAd.OnNativeAdLoadedListener,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    SelectListener,
    Consumer<Any?>,
    ImpressionTracker.ImpressionListener {

    /**
     * Ignores kind; every consumer forwards to the dispatcher.
     */
    override fun accept(t: Any?) {
        (target as CallbackDispatcher).invoke(t)
    }

    /**
     * Kinds 2, 8 and 9 are special-cased; every other kind is treated as a session event logger.
     */
    override fun apply(t: Any?): Any? =
        when (kind) {
            2 -> b.M(target as e?, t as tl?)
            8 -> (target as Network<Any?, Any?>).j(t)
            9 -> {
                val pair = t as EndpointPair<*>
                val value = (target as ValueGraph<Any?, Any?>).h(pair.b, pair.c)
                // Throws NullPointerException when the graph holds no value for the pair's
                // endpoints, instead of returning null.
                Objects.requireNonNull(value)
                value
            }
            else -> EventGDTLogger.a(target as EventGDTLogger?, t as SessionEvent?)
        }

    /**
     * Kind 21 requires a no-argument constructor. Any other kind allocates the class without
     * running a constructor.
     */
    override fun c(): Any? =
        when (kind) {
            21 -> {
                val constructor = target as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.b(constructor)}' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The constructor's own exception is unwrapped, so it becomes the cause rather
                    // than the reflection wrapper.
                    throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.b(constructor)}' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }

            else -> {
                // A null or non-Class target fails here, before the allocator runs.
                val rawType = target as Class<*>?
                try {
                    UnsafeAllocator.a.a(rawType)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of $rawType. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }

    /**
     * Kind 3 and the fallback branch run only for their side effects and return null. The fallback
     * passes each item from wi.b.B() to wi.c.a with 1.
     */
    override fun execute(): Any? =
        when (kind) {
            3    -> { (target as Uploader).i.a(); null }
            4    -> (target as ClientHealthMetricsStore).c()
            5    -> (target as EventStore).y()
            else -> (target as WorkInitializer).let { wi -> wi.b.B().forEach { wi.c.a(it, 1) }; null }
        }

    /**
     * Kinds other than 10, 11 and 16 expect an AndroidAuthTokenProvider target.
     */
    override fun handle(provider: Provider<Any?>) =
        when (kind) {
            10   -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy?, provider)
            11   -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener?, provider)
            16   -> AndroidAppCheckTokenProvider.b(target as AndroidAppCheckTokenProvider?, provider)
            else -> AndroidAuthTokenProvider.d(target as AndroidAuthTokenProvider?, provider)
        }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean =
        InputConnectionCompat.a(target as View?, inputContentInfo, flags, opts)

    override fun onComplete(task: Task<Any?>) {
        // The target must be an IntroActivity even though only BaseActivity's TAG is used.
        val activity: BaseActivity = target as IntroActivity
        // Only the outcome is logged, at error level in both cases; the task's result is never
        // read.
        if (task.isSuccessful) Log.e(activity.TAG, "성공")
        else Log.e(activity.TAG, "실패")
    }

    override fun onImpression(view: View) = BannerView.a(target as BannerView?, view)
    override fun onNativeAdLoaded(ad: NativeAd) = Util.applyNativeAd(target as TemplateView?, ad)

    /**
     * Both branches are identical, so kind has no effect here.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            25   -> (target as CallbackDispatcher).invoke(result)
            else -> (target as CallbackDispatcher).invoke(result)
        }
    }

    override fun onSelect(position: Int) {
        // The chosen position is stored before sorting. notifyDataSetChanged follows because every
        // row may have moved.
        Prefs.f("ALARM_PAGE2_SORT_INDEX", position)
        (target as AlarmList2Fragment).adapter.apply {
            sortItems(position)
            notifyDataSetChanged()
        }
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val handle = target as BottomSheetDragHandleView
        // If handle.d is false, the command is reported as not handled and the sheet state is left
        // unchanged.
        val behavior = handle.run { if (!d) return false; b }
        // Picks the next sheet state from the current one
        behavior.c(when (behavior.N) {
            // From state 4 this goes to 3 when behavior.c is set, else to 6. From 3 it goes to 4
            // or 6 the same way. Any other state goes to 3 or 4, depending on handle.f.
            4 -> if (behavior.c) 3 else 6
            3 -> if (behavior.c) 4 else 6
            else -> if (handle.f) 3 else 4
        })
        return true
    }

    /**
     * Kinds other than 12 to 15 expect a Task target for FirebaseRemoteConfig.e.
     */
    override fun then(task: Task<Any?>): Any? =
        when (kind) {
            15   -> CrashlyticsWorker.f(target as SuccessContinuation<Void?, Void>?, task)
            14   -> CrashlyticsWorker.e(target as Runnable?, task)
            13   -> Utils.a(target as CountDownLatch?, task)
            12   -> SessionReportingCoordinator.b(target as SessionReportingCoordinator?, task)
            else -> FirebaseRemoteConfig.e(target as Task<Void?>?, task);
        }

    /**
     * This overload ignores kind and always expects a FetchResponse target.
     */
    override fun then(task: Any?): Task<Any?> = ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse?, task as ConfigContainer?)
}
