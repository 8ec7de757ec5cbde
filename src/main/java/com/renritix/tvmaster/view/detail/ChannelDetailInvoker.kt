/*
 * Deferred UI step run as a plain function. Kind 0 scrolls the channel detail list, kind 1 sets
 * the KBO screen's day and its status text, and any other kind scrolls the search result list. The
 * activity is cast to the type that the kind expects.
 */
package com.renritix.tvmaster.view.detail

import com.renritix.tvmaster.databinding.ActivityChannelDetailBinding
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.kbo.KBOMainActivity
import com.renritix.tvmaster.view.totalsearch.TotalSearchActivity

class ChannelDetailInvoker(val activity: BaseActivity<*, *>, val position: Int, val kind: Int) : ()->Unit{

    /**
     * Search screens get kind 2 through this constructor.
     */
    constructor(position: Int, activity: TotalSearchActivity) : this(activity, position, 2)

    override fun invoke() {
        when(kind){
            0 ->{
                activity as ChannelDetailActivity
                activity.binding.channelList.smoothScrollToPosition(position)
            }
            1 ->{
                activity as KBOMainActivity
                activity.todayPosition = position
                // position must be a valid index into days.
                activity.binding.statusText.text = activity.days[activity.todayPosition].date
            }
            else ->{
                // -1 means there is no position and skips the scroll.
                if(position != -1){
                    activity as TotalSearchActivity
                    // only scroll when the position exists in the current search result
                    if(activity.searchResult != null && activity.searchResult!!.searchs != null
                            && activity.searchResult!!.searchs.size > position){
                        (activity.binding as ActivityChannelDetailBinding).channelList.smoothScrollToPosition(position)
                    }
                }
            }
        }

    }
}
