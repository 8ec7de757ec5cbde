/*
 * Adapts one object to five listener interfaces, casting the stored target to the type each method
 * needs. Only onSuccess reads kind, and both of its branches make the same call. A target of the
 * wrong type for the method being called throws ClassCastException.
 */
package app.async

import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.IntroActivity
import com.renritix.tvmaster.view.alarmlist.AlarmList2Fragment
import com.renritix.tvmaster.view.alarmlist.CallbackDispatcher
import com.renritix.tvmaster.view.alarmlist.popup.SelectListener
import com.pixplicity.easyprefs.library.Prefs

import io.reactivex.functions.Consumer

/** Shared callback object; [kind] selects which call each interface method forwards to with [target]. */
class MultiCallback(val target: Any?, val kind: Int) :
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    SelectListener,
    Consumer<Any?> {

    override fun accept(t: Any?) {
        (target as CallbackDispatcher).invoke(t)
    }

    override fun onComplete(task: Task<Any?>) {
        // Any target other than an IntroActivity fails this cast before the task result is
        // checked.
        val activity: BaseActivity<*, *> = target as IntroActivity
        if (task.isSuccessful) Log.e(activity.TAG, "성공")
        else Log.e(activity.TAG, "실패")
    }

    /**
     * A null target passes the nullable cast and is handed to applyNativeAd as null.
     */
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) = Util.applyNativeAd(target as TemplateView?, ad)

    override fun onSuccess(result: Any?) {
        when (kind) {
            25   -> (target as CallbackDispatcher).invoke(result)
            else -> (target as CallbackDispatcher).invoke(result)
        }
    }

    override fun onSelect(position: Int) {
        // The position is saved before the fragment cast, so it is stored even if that cast or the
        // sort then throws.
        Prefs.putInt("ALARM_PAGE2_SORT_INDEX", position)
        (target as AlarmList2Fragment).adapter.apply {
            sortItems(position)
            // This runs after sortItems, so the view refreshes from the sorted adapter data.
            notifyDataSetChanged()
        }
    }
}
