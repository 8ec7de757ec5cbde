/*
 * Wraps a RecyclerView together with loading, error and empty panels, and the status property
 * decides which one of the four is shown. checkComplexStatus sets CONTENT or EMPTY from the
 * adapter's item count. setListAdapter registers an observer that calls it on change, insert and
 * remove events. LOADING is the starting state, and ERROR comes only from a caller assigning
 * status. The other methods pass straight through to the inner list, and actionRetry wires the
 * retry button with a short lockout after each click.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentComplexListViewBinding

class ComplexListView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentComplexListViewBinding>(context, attrs) {
    //  class > ComplexStatus
    enum class ComplexStatus {
        CONTENT, LOADING, ERROR, EMPTY
    }

    //  class > property > status
    var status: ComplexStatus = ComplexStatus.LOADING
        set(value) {
            // Assigning the current value does nothing. That is why init draws the first LOADING
            // state itself instead of going through this setter.
            if (field != value) {
                field = value
                // All four panels are hidden first, so only the one matching the new status ends
                // up visible.
                binding.avtCpCrwvlInnerList.toVisible(false)
                binding.avtCpCrwvlInnerLoading.toVisible(false)
                binding.avtCpCrwvlInnerError.toVisible(false)
                binding.avtCpCrwvlInnerEmpty.toVisible(false)
                // Reads status, which already holds the new value because field was assigned
                // above.
                when (status) {
                    ComplexStatus.CONTENT -> binding.avtCpCrwvlInnerList.toVisible(true)
                    ComplexStatus.LOADING -> binding.avtCpCrwvlInnerLoading.toVisible(true)
                    ComplexStatus.ERROR -> binding.avtCpCrwvlInnerError.toVisible(true)
                    ComplexStatus.EMPTY -> binding.avtCpCrwvlInnerEmpty.toVisible(true)
                }
            }
        }
    //  observer
    private val observer = object : RecyclerView.AdapterDataObserver() {
        //  data set changed
        override fun onChanged() {
            // Range-changed and moved events are not overridden, so they never trigger a re-check;
            // only events that can change the count do.
            checkComplexStatus()
        }

        //  items inserted
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkComplexStatus()
        }

        //  items removed
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkComplexStatus()
        }
    }

    //  constructor > default
    init {
        // Matches the LOADING default of status, so the view and the property agree before any
        // adapter is set.
        binding.avtCpCrwvlInnerLoading.toVisible(true)
        binding.avtCpCrwvlInnerError.toVisible(false)
        binding.avtCpCrwvlInnerEmpty.toVisible(false)
        binding.avtCpCrwvlInnerList.toVisible(false)
    }

    //  check complex list
    fun checkComplexStatus() {
        // A null adapter and an adapter with zero items both give EMPTY. For example, itemCount 3
        // gives CONTENT.
        val adapter = binding.avtCpCrwvlInnerList.adapter
        status = if (adapter != null) {
            if (adapter.itemCount > 0) ComplexStatus.CONTENT
            else ComplexStatus.EMPTY
        } else {
            ComplexStatus.EMPTY
        }
    }

    //  adapter, observer
    fun setListAdapter(listAdapter: RecyclerView.Adapter<*>?) {
        try {
            // The observer is removed from the old adapter first, so the old adapter stops driving
            // this view. This also avoids the IllegalStateException that RecyclerView throws when
            // the same adapter gets the observer registered twice.
            binding.avtCpCrwvlInnerList.adapter?.unregisterAdapterDataObserver(observer)
            binding.avtCpCrwvlInnerList.adapter = listAdapter
            binding.avtCpCrwvlInnerList.adapter?.registerAdapterDataObserver(observer)
            // Checks right away instead of waiting for an adapter event, so passing null switches
            // to EMPTY at once.
            checkComplexStatus()
        } catch (error: Exception) {
            // Any failure while swapping adapters is logged, and status stays as it was.
            LogTracer.e { "ComplexListView -> setListAdapter -> Exception -> ${error.message}" }
        }
    }

    //  property
    var listLayoutManager: RecyclerView.LayoutManager?
        get() = binding.avtCpCrwvlInnerList.layoutManager
        set(value) {
            binding.avtCpCrwvlInnerList.layoutManager = value
        }

    //  list view
    fun setListHasFixedSize(fixedSize: Boolean) {
        binding.avtCpCrwvlInnerList.setHasFixedSize(fixedSize)
    }

    fun setListAddItemDecoration(decor: RecyclerView.ItemDecoration) {
        binding.avtCpCrwvlInnerList.addItemDecoration(decor)
    }

    fun setListAddOnScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.avtCpCrwvlInnerList.addOnScrollListener(listener)
    }

    fun setListSmoothScrollToPosition(position: Int) {
        binding.avtCpCrwvlInnerList.smoothScrollToPosition(position)
    }

    /**
     * The action goes onto the list's message queue, so it runs after the work already queued
     * there, such as a pending layout pass.
     */
    fun requestListPost(action: () -> Unit) {
        binding.avtCpCrwvlInnerList.post {
            action.invoke()
        }
    }

    /**
     * delay is in milliseconds.
     */
    fun requestListPostDelayed(action: () -> Unit, delay: Long) {
        binding.avtCpCrwvlInnerList.postDelayed({
            action.invoke()
        }, delay)
    }

    fun setListScrollToPosition(position: Int) {
        binding.avtCpCrwvlInnerList.scrollToPosition(position)
    }

    //  retry button: disabled for the delay after each click
    fun actionRetry(delay: Long = 1000, action: () -> Unit) {
        // Each call replaces the earlier listener, so only the latest action runs.
        binding.avtCpCrwvlButtonRetry.setOnClickListener {
            // Disabling the button before running action means a quick double tap within delay
            // milliseconds (default 1000) fires action only once.
            binding.avtCpCrwvlButtonRetry.isEnabled = false
            binding.avtCpCrwvlButtonRetry.postDelayed({
                binding.avtCpCrwvlButtonRetry.isEnabled = true
            }, delay)
            action.invoke()
        }
    }
}
