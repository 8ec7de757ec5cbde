/*
 * Drives a search toolbar. Back taps, search taps and the editor action go to helper listeners
 * built with this manager and a numeric code. Toggling animates the input area in or out with a
 * circular reveal and then tells the optional Listener. Showing also raises the soft keyboard, and
 * hiding leaves the view invisible once the animation ends.
 */
package com.renritix.tvmaster.view.common.searchtoolbar

import android.animation.Animator
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.EditText
import app.search.listeners.DispatchRunnable
import app.search.listeners.SearchEditorActionListener
import app.search.listeners.SearchToolbarClickListener
import com.renritix.tvmaster.R
import com.renritix.tvmaster.util.SoftInputUtils

class SearchToolbarManager(val rlSearchInputArea: View,
                           val ivSearchInputBack: View,
                           val etSearchInput: EditText,
                           val ivSearchInputSearch: View,
                           val listener: Listener?) {
    
    interface Listener {
        fun onSearchToggled(toggled: Boolean)
        fun onSearch(query: String)
    }
    
    init {
        ivSearchInputBack.setOnClickListener(SearchToolbarClickListener(this, 0))
        ivSearchInputSearch.setOnClickListener(SearchToolbarClickListener(this, 1))
        etSearchInput.setOnEditorActionListener(SearchEditorActionListener(this, 0))
    }
    
    fun animateReveal(view: View, reveal: Boolean) {
    
        // Center x and end radius share one value: width minus one and a half bar heights, so a
        // width of 1080 and a bar height of 96 give 1080 - 144 = 936.
        val max = view.width - (view.context.resources.getDimensionPixelSize(R.dimen.searchbar_height) + view.context.resources.getDimensionPixelSize(R.dimen.searchbar_height) / 2)
        val center = view.height / 2
    
        var animator: Animator? = null
        animator = if (reveal) {
            ViewAnimationUtils.createCircularReveal(view, max, center, 0f, max.toFloat())
        } else {
            ViewAnimationUtils.createCircularReveal(view, max, center, max.toFloat(), 0f)
        }
      
        animator.duration = 220
        animator.addListener(CircleRevealListener(view, reveal))
      
        // The view must be visible before the animation starts or nothing is drawn; hiding is left
        // to CircleRevealListener.
        if (reveal) {
            view.visibility = View.VISIBLE
            SoftInputUtils.showSoftInputV2(etSearchInput)
        }
        animator.start()
    }
    
    fun showSearchInputDelayed() {
        // Posting puts off the DispatchRunnable by 10 ms on the input view's message queue.
        etSearchInput.postDelayed(DispatchRunnable(this, 0), 10)
    }
    
    /**
     * The listener passed at construction must be non-null before this is called.
     */
    fun toggleSearch(reveal: Boolean){
        if(reveal) {
            // previously invisible view
    
            animateReveal(rlSearchInputArea, true)
            listener!!.onSearchToggled(true)
            
        } else {
    
            animateReveal(rlSearchInputArea, false)
            listener!!.onSearchToggled(false)
        }
    }
    
    
}
