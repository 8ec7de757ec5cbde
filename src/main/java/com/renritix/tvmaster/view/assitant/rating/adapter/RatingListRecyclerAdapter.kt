/*
 * Filters a stored list of TV ratings into the rows the screen shows, using
 * RatingListItemViewHolder for rows of view type 103. The full data lives in ratingItems, and
 * filterByDayOfWeek clears and refills the displayed items from it. It reads three boolean
 * preferences each time it runs, so a changed preference takes effect only on the next call. The
 * method does not notify the adapter, so the caller must refresh the view afterwards.
 */
package com.renritix.tvmaster.view.assitant.rating.adapter

import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.http.ResultRating
import com.renritix.tvmaster.view.assitant.rating.RatingActivity
import com.renritix.tvmaster.view.assitant.rating.holder.RatingListItemViewHolder
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.adapter.MyRecyclerAdapter
import com.pixplicity.easyprefs.library.Prefs

class RatingListRecyclerAdapter(context: RatingActivity, items: ArrayList<ItemForRecycler>, listener: RatingActivity) : MyRecyclerAdapter(context, items, listener) {

    /**
     * Master copy that filtering reads from; rows added only to items are lost on the next filter
     * call.
     */
    val ratingItems = ArrayList<ItemForRecycler>()

    init {
        viewHolderManager.registerViewHolder(103, R.layout.rating_item, RatingListItemViewHolder::class.java)
    }

    // Keeps the ratings of the given day whose channel type is enabled in the preferences, with an ad row on top.
    fun filterByDayOfWeek(dateOfWeek: Int) {

        // Each flag defaults to true, so with nothing stored every channel type passes.
        val checkG = Prefs.getBoolean("checkG", true)
        val checkJ = Prefs.getBoolean("checkJ", true)
        val checkC = Prefs.getBoolean("checkC", true)


        items.clear()

        for (recyclerItem in ratingItems) {
            // Entries whose payload is not ResultRating.Ratings are dropped.
            if (recyclerItem.item is ResultRating.Ratings) {
                val ratings = recyclerItem.item as ResultRating.Ratings
                if (ratings.dateOfWeek == dateOfWeek) {
                    // chType 0, 1 and 2 are checked against checkG, checkJ and checkC; any other
                    // chType never passes, and with checkJ false a chType 1 rating is skipped.
                    if (checkG && ratings.chType == 0) {
                        items.add(recyclerItem)
                    } else if (checkJ && ratings.chType == 1) {
                        items.add(recyclerItem)
                    } else if (checkC && ratings.chType == 2) {
                        items.add(recyclerItem)
                    }
                }
            }
        }

        // Added after the loop at index 0, so this row comes first even when nothing matched,
        // leaving a one-row list.
        items.add(0, ItemForRecycler(106, null))

    }

}
