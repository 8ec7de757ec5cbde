/*
 * Base screen behaviour for the app's activities. onCreate builds the view binding and view model
 * and sets the task entry shown in recent apps. post and postDelay run callbacks on the main
 * thread, and onDestroy cancels those jobs along with the disposables. setActionBar must be called
 * before setCustomTitle. Forward navigation and back or home navigation use matching slide
 * animations.
 */
package com.renritix.tvmaster.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.global.GlobalBaseActivity
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.alarmlist.AlarmListActivity

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subclasses supply VB through one of the two inflater members; VM and the binding are filled only
 * in onCreate.
 */
abstract class BaseActivity<VB : ViewBinding, VM : ViewModel> : GlobalBaseActivity() {
    companion object {
        /**
         * Used right after starting a screen: the new one slides in from the right while the
         * current one leaves to the left.
         */
        fun applyForwardTransition(activity: Activity) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /**
         * Mirror of the forward transition, used when finishing or going back.
         */
        fun applyBackTransition(activity: Activity) {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    val tag = javaClass.simpleName

    /**
     * Holds every job started by post or postDelay so onDestroy can cancel them; the copy-on-write
     * list lets onDestroy iterate while another add happens.
     */
    val jobs: CopyOnWriteArrayList<Job> = CopyOnWriteArrayList()

    val disposables = CompositeDisposable()

    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before onCreate sets _binding.
     */
    val binding get() = _binding!!

    /**
     * Each screen overrides one of these two; the other answers with it.
     */
    open fun createViewBindingInflater(): (LayoutInflater) -> VB = bindingInflater
    /**
     * If a subclass overrides neither member, the two getters call each other without end.
     */
    open val bindingInflater: (LayoutInflater) -> VB get() = createViewBindingInflater()

    var _viewModel: VM? = null
    val viewModel get() = _viewModel!!

    var currentActionBar: androidx.appcompat.app.ActionBar? = null

    init {
        val lifecycle: Lifecycle = this.lifecycle
        val composite = CustomCompositeDisposable(lifecycle)
    }

    /**
     * Dispatchers.Main dispatches the block to a later main-thread turn, so run happens after the
     * current main-thread work rather than inline.
     */
    fun post(run: () -> Any?) {
        val job = CoroutineScope(Dispatchers.Main).launch {
            // Skip the callback once the binding is gone
            if (_binding != null)
                run()
        }
        jobs.add(job)
    }

    fun postDelay(delay: Long, run: () -> Any?) {
        val job = CoroutineScope(Dispatchers.Main).launch {
            // Waits delay milliseconds without blocking the main thread; cancelling the job in
            // onDestroy ends the wait, so run never fires.
            async { delay(delay) }.await()
            if (_binding != null)
                run()
        }
        jobs.add(job)
    }

    fun postDelayed(delay: Long, run: () -> Any?) = postDelay(delay, run)

    override fun onBackPressed() {
        super.onBackPressed()
        applyBackTransition(this)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing this flag keeps the status bar from drawing over the content.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // The binding must exist before setContentView and before the view model is attached to it
        // below.
        _binding = createViewBindingInflater().invoke(layoutInflater)
        setContentView(requireNotNull(_binding).root)

        _viewModel = ViewModelProvider(this, SavedStateViewModelFactory(APP.instance, this))[BaseViewModel::class.java] as VM

        (binding as? ViewDataBinding)?.apply { lifecycleOwner = this@BaseActivity; setVariable(1, viewModel) }  // 1 = BR.vm

        /**
         * Task Description 기존 Activity 이름을 대신함
         */
        val drawable = resources.getDrawable(R.mipmap.taskdescription_icon, null)
        val bitmap = Util.getBitmapFromDrawable(drawable)
        val title = getString(R.string.app_name_fix)
        val color = ContextCompat.getColor(this, R.color.primary)
        // Sets the title, icon and colour this task shows in the recent-apps screen.
        val taskDescription = ActivityManager.TaskDescription(title, bitmap, color)
        setTaskDescription(taskDescription)
        bitmap!!.recycle()

        Log.TRACE("ACTIVITY", "onCreate : $tag")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.TRACE("ACTIVITY", "onNewIntent : $tag")
    }

    /**
     * Final, so subclasses cannot hook resume or pause here; both only log.
     */
    final override fun onResume() {
        super.onResume()
        Log.TRACE("ACTIVITY", "onResume : $tag")
    }

    final override fun onPause() {
        super.onPause()

        Log.TRACE("ACTIVITY", "onPause : $tag")
    }

    override fun onDestroy() {
        // Cancellation comes before super.onDestroy, so no delayed callback runs after
        // destruction.
        for (job in jobs) {
            job.cancel()
        }
        disposables.dispose()
        super.onDestroy()

        Log.TRACE("ACTIVITY", "onDestroy : $tag")
    }

    /**
     * The app_bar_title layout must have a TextView as its root or the cast throws;
     * currentActionBar must already be set by setActionBar.
     */
    fun setCustomTitle(title: String?) {
        val view = LayoutInflater.from(this).inflate(R.layout.app_bar_title, null, false)
            ?: throw NullPointerException("rootView")
        val textView = view as TextView
        val layoutParams =
            androidx.appcompat.app.ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams.gravity = Gravity.CENTER
        currentActionBar!!.setCustomView(textView, layoutParams)
        // This replaces the whole option set: the custom title and up arrow are shown, and the
        // default title is turned off.
        currentActionBar!!.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM or androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP)
        textView.text = title
    }

    /**
     * A null bar throws on the next line; the stored bar is what setCustomTitle uses later.
     */
    fun setActionBar(actionBar: androidx.appcompat.app.ActionBar?) {
        this.currentActionBar = actionBar
        this.currentActionBar!!.setHomeAsUpIndicator(R.drawable.icon_24dp_back)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up arrow finishes the screen with the back slide, like onBackPressed does.
        if (id == android.R.id.home) {
            finish()
            applyBackTransition(this)
            return true
        }
        if (id == R.id.action_alarm_list) {
            val intent = Intent(this, AlarmListActivity::class.java)
            startActivityWithTransition(intent)
            return true
        }
        // Ids other than home and the alarm list go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Screens that can load again after a failed request override this.
     */
    open fun retryLoad() {}

    fun startActivityWithTransition(intent: Intent?) {
        super.startActivity(intent)
        applyForwardTransition(this)
    }

    fun startActivityWithoutTransition(intent: Intent?) {
        super.startActivity(intent)
        // Zero for both animations suppresses any transition for this start.
        overridePendingTransition(0, 0)
    }


}
