package com.renritix.tvmaster.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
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

/**
 * Base fragment that holds the binding only between onCreateView and onDestroyView, and cancels
 * its posted jobs when the view is destroyed.
 */
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {

    private var binding: VB? = null
    var viewModel: VM? = null
    val className = javaClass.name
    /**
     * Bound to the fragment's lifecycle, so it is disposed in onDestroyView and again on
     * ON_DESTROY.
     */
    val compositeDisposable = CustomCompositeDisposable(lifecycle)
    /**
     * Copy-on-write list, so jobs can be added while onDestroyView iterates it.
     */
    val jobs = CopyOnWriteArrayList<Job>()

    fun getBinding(): VB {
        // Throws if called before onCreateView or after onDestroyView.
        return binding!!
    }

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB


    // UI Job 스케줄 함수, viewDestroy 시 자동 Job 취소 해줌.
    fun post(run: () -> Unit) {
        val job = CoroutineScope(Dispatchers.Main).launch {
            // Skips run when the view was destroyed before the job started.
            binding?.let {
                run.invoke()
            }
        }
        jobs.add(job)
    }

    fun postDelay(delayMillis: Long, run: () -> Unit) {
        val job = CoroutineScope(Dispatchers.Main).launch {
            async { delay(delayMillis) }.await()
            // The binding is checked again after the delay, because the view may have been
            // destroyed during it.
            binding?.let {
                run.invoke()
            }
        }
        jobs.add(job)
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
        // onCreate runs before onCreateView, so viewModel is set when onCreateView reads it with
        // !!.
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
        // attachToRoot is false because the fragment manager adds the returned view to container.
        binding = getBindingInflater().invoke(inflater, container, false)
        if (binding is ViewDataBinding) {
            (binding as ViewDataBinding).setLifecycleOwner(this)
            (binding as ViewDataBinding).q(viewModel!!)
        }
        return getBinding().root
    }

    override fun onDestroyView() {
        // Jobs are cancelled and subscriptions disposed before binding is cleared, so nothing
        // pending runs against a released view.
        jobs.forEach { it.cancel() }
        compositeDisposable.disposeAll()
        binding = null
        super.onDestroyView()
        Log.d(className, "onDestroyView : ${hashCode()}")
    }

    final override fun onPause() {
        super.onPause()
        Log.d(className, "onPause : ${hashCode()}")
    }
}
