/*
 * When run with type 0, shows the soft keyboard for a SearchToolbarManager's search input; any
 * other type does nothing.
 */
package app.search.listeners

import com.renritix.tvmaster.util.SoftInputUtils
import com.renritix.tvmaster.view.common.searchtoolbar.SearchToolbarManager

// Runnable whose action is selected by [type].
class DispatchRunnable(private val target : Any, private val type : Int) : Runnable{
    override fun run(){
        when(type){
            0->{
                (target as SearchToolbarManager).apply{
                    SoftInputUtils.showSoftInputV2(etSearchInput)
                }
            }
        }
    }
}
