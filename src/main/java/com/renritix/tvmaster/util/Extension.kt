/*
 * Small extensions used across the app: color lookup, and dp/sp/px conversions based on the system
 * display metrics. Others resolve string resources through the application instance, give non-null
 * access to LiveData values, set up SwipeRefreshLayout the same way for activities and fragments,
 * and dump objects as pretty JSON.
 */
package com.renritix.tvmaster.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.google.gson.GsonBuilder
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.view.BaseFragment

fun Context.color(@ColorRes id: Int) = ContextCompat.getColor(this, id)

// dp -> px
inline val Int.dpToPx: Int get() = (toFloat().dpToPx + .5f).toInt()
/**
 * The system metrics describe the device display, not any context's configuration. The Int
 * variants add 0.5 before truncating, which rounds: 10 dp at density 2.625 gives 26.25 + 0.5,
 * which becomes 26 px.
 */
inline val Float.dpToPx: Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
inline val Int.spToPx: Int get() = (toFloat().spToPx + .5f).toInt()
inline val Float.spToPx: Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

// px -> dp
inline val Int.pxToDp: Int get() = (toFloat().pxToDp + .5f).toInt()
/**
 * For example, 101 px at density 2.0 is 50.5 dp as a float, and the Int form adds 0.5 to round it
 * to 51.
 */
inline val Float.pxToDp: Float get() = this / Resources.getSystem().displayMetrics.density

/**
 * The receiver is a string resource id, resolved through the APP instance, so no Context is needed
 * at the call site.
 */
inline fun Int.getString(): String = APP.getInstance2().getString(this)

/**
 * Throws NullPointerException while the LiveData holds no value.
 */
inline val <T> LiveData<T>.valueNN: T get() = (value ?: null)!!

/** Set progress swipe view in SwipeRefreshLayout */
fun SwipeRefreshLayout.setMySwipeRefreshLayout() {
    // The spinner may scale and comes to rest at 400 px from the top.
    setDistanceToTriggerSync(500)   // in dips
    // 밑에서 회전하게 만드는 설정
    setProgressViewOffset(true, 0, 400)
    this.setColorSchemeResources(R.color.blue_400_1E88E5)
    // A listener is attached only when the hosting context implements OnRefreshListener; otherwise
    // none is set here.
    if(this@setMySwipeRefreshLayout.context is OnRefreshListener) {
        this@setMySwipeRefreshLayout.setOnRefreshListener(this@setMySwipeRefreshLayout.context as OnRefreshListener)
    }
}

/** Set progress swipe view in SwipeRefreshLayout :: 프래그먼트안의 SwipeRefreshLayout을 설정한다.  */
fun SwipeRefreshLayout.setMySwipeRefreshLayoutFromFragment(baseFragment: BaseFragment<*, *>) {
    setDistanceToTriggerSync(500)   // in dips
    setProgressViewOffset(true, 0, 400)
    this.setColorSchemeResources(R.color.blue_400_1E88E5)
    // The same rule applies to the fragment: it becomes the listener only if it implements
    // OnRefreshListener.
    if(baseFragment is OnRefreshListener) {
        this.setOnRefreshListener(baseFragment)
    }
}

/** Gson 으로 TOJson 하고 String 반환  */
fun Any.toJsonString(): String = "${this.javaClass.simpleName} : ${GsonBuilder().setPrettyPrinting().create().toJson(this)}"
