/*
 * Base fragment that builds its view through the subclass's bindingInflater, gets a BaseViewModel
 * from a saved-state factory in onCreate, and hands it to data-binding layouts in onCreateView.
 * onCreate has to run before onCreateView, because the binding setup dereferences viewModel. Work
 * queued through post, postDelay or runAfterStartPostDelayed runs as main-thread coroutines kept
 * in jobs, and each one skips its work once the binding is gone. onDestroyView cancels those jobs,
 * disposes compositeDisposable and clears the binding.
 */
package com.renritix.tvmaster.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var _binding: VB? = null
    /**
     * The getter throws NullPointerException outside the view lifecycle, and the JvmName keeps it
     * from clashing with getBinding() on the JVM.
     */
    @get:JvmName("requireBinding")
    val binding: VB get() = _binding!!

    fun getBinding(): VB {
        return _binding!!
    }
    var viewModel: VM? = null
    val className = javaClass.name
    val TAG: String = javaClass.simpleName
    /**
     * Observes the fragment lifecycle, so its disposables are released at onDestroyView and again
     * at ON_DESTROY.
     */
    val compositeDisposable = CustomCompositeDisposable(lifecycle)
    val jobs = CopyOnWriteArrayList<Job>()

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB


    // UI Job 스케줄 함수, viewDestroy 시 자동 Job 취소 해줌.
    fun post(run: () -> Any?) {
        // The scope is not tied to the fragment, so this job is cancelled only because it is
        // recorded in jobs.
        val job = CoroutineScope(Dispatchers.Main).launch {
            // A null binding means the view was destroyed in the meantime, so run is dropped
            // rather than touching a dead view.
            _binding?.let {
                run.invoke()
            }
        }
        jobs.add(job)
    }

    fun postDelay(delayMillis: Long, run: () -> Any?) {
        val job = CoroutineScope(Dispatchers.Main).launch {
            // Suspends for delayMillis (for example 500 ms) before the binding check, so the check
            // reflects the state after the wait.
            async { delay(delayMillis) }.await()
            _binding?.let {
                run.invoke()
            }
        }
        jobs.add(job)
    }

    fun postDelayed(delayMillis: Long, run: () -> Any?) = postDelay(delayMillis, run)

    /**
     * Posts run once the fragment is started (at once when it already is).
     */
    fun runAfterStartPostDelayed(run: () -> Any?) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            post(run)
            return
        }
        // The observer removes itself before posting, so run fires on the first onStart only and
        // not on later restarts.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                post(run)
            }
        })
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(className, "onViewCreated : ${hashCode()}")

    }

    override fun onResume() {
        super.onResume()
        Log.d(className, "onResume : ${hashCode()}")


    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory: SavedStateViewModelFactory =
            SavedStateViewModelFactory(APP.getInstance2(), this)
        viewModel = ViewModelProvider(this, factory).get(BaseViewModel::class.java) as VM?
        Log.d(className, "onCreate : ${hashCode()}")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(className, "onDestroy : ${hashCode()}")
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(className, "onCreateView : ${hashCode()}")
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        if (_binding is ViewDataBinding) {
            (_binding as ViewDataBinding).setLifecycleOwner(this)
            (_binding as ViewDataBinding).setVariable(1, viewModel!!)  // 1 = BR.vm
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Pending jobs are cancelled before the binding is cleared, so no queued work runs against
        // a released view.
        jobs.forEach { it.cancel() }
        compositeDisposable.disposeAll()
        _binding = null
        super.onDestroyView()
        Log.d(className, "onDestroyView : ${hashCode()}")
    }

    final override fun onPause() {
        super.onPause()
        Log.d(className, "onPause : ${hashCode()}")
    }
}
