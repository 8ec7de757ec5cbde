/*
 * Binds one ResultRating.Ratings to a rating row: channel number and name looked up by chId
 * through Util, the program name, and a label made of channel type plus program type. A tap sends
 * dispatchItemClick code 0 and a long press sends code 1.
 */
package com.renritix.tvmaster.view.assitant.rating.holder

import android.view.View
import com.renritix.tvmaster.databinding.RatingItemBinding
import com.renritix.tvmaster.model.http.ResultRating
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

class RatingListItemViewHolder(itemView: View) : ViewHolderGeneralAbstract<RatingItemBinding>(itemView) {
    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {

        // The cast throws if the holder gets a row with another payload, so it must only be
        // registered for rating rows.
        val ratings = itemForRecycler.item as ResultRating.Ratings

        binding.ratingLayout.setOnClickListener { dispatchItemClick(this, 0) }
        binding.ratingLayout.setOnLongClickListener {
            dispatchItemClick(this, 1)
            // Returning true consumes the long press, so the plain click listener does not fire as
            // well.
            true
        }

        val channelNo = Util.getChNo(ratings.chId)
        val channelName = Util.getChName(ratings.chId)

        binding.ratingLabel.text = "[$channelNo] $channelName"
        binding.ratingCount.text = ratings.pName.toString()

        // Unknown chType values fall through to the cable label, and unknown pType values to the
        // last label; chType 1 with pType 1 gives "종편/드라마".
        var channelType: String = when (ratings.chType) {
            0 -> "지상파/"
            1 -> "종편/"
            else -> "케이블/"
        }

        channelType += when (ratings.pType) {
            0 -> "기타"
            1 -> "드라마"
            else -> "예능"
        }


        binding.ratingValue.text = channelType

    }

    companion object {
        const val DEFAULT_VALUE = 0

    }
}
