/*
 * Binds a Status item into a row holding a title, previous and next buttons and four day labels.
 * Each bind first resets the styling, so the first day label is bold black and the other three are
 * normal gray whatever a reused view showed before. Each clickable view then gets its own
 * DayIndicatorClickListener, which carries this holder and an index built from defaultPosition.
 * The listener uses that index to tell which control was pressed.
 */
package com.renritix.tvmaster.view.detail.holder

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import app.detail.listeners.DayIndicatorClickListener
import com.renritix.tvmaster.databinding.ItemChannelDayIndicatorBinding
import com.renritix.tvmaster.model.Status
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

class ChannelDetailDayIndicatorViewHolder(itemView: View) :
    ViewHolderGeneralAbstract<ItemChannelDayIndicatorBinding>(
        itemView
    ) {
    /**
     * The cast throws ClassCastException if the adapter hands this holder anything but a Status.
     * The items list is not read here.
     */
    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val item = itemForRecycler.item as Status

        binding.titleText.text = item.title
        // setTypeface keeps each label's current typeface family and only switches its style. Only
        // the bold or normal weight changes.
        binding.dayOneText.setTypeface(binding.dayOneText.typeface, Typeface.BOLD)
        binding.dayTwoText.setTypeface(binding.dayTwoText.typeface, Typeface.NORMAL)
        binding.dayThreeText.setTypeface(binding.dayThreeText.typeface, Typeface.NORMAL)
        binding.dayFourText.setTypeface(binding.dayFourText.typeface, Typeface.NORMAL)

        binding.dayOneText.setTextColor(Color.parseColor("#000000"))
        binding.dayTwoText.setTextColor(Color.parseColor("#6e6e6e"))
        binding.dayThreeText.setTextColor(Color.parseColor("#6e6e6e"))
        binding.dayFourText.setTextColor(Color.parseColor("#6e6e6e"))


        // Each clickable view passes its own offset from defaultPosition to
        // DayIndicatorClickListener: next 0, prev 1, the four days 2 to 5, title 6.
        binding.prevButton.setOnClickListener(
            DayIndicatorClickListener(
                this,
                defaultPosition + 1
            )
        )
        binding.nextButton.setOnClickListener(
            DayIndicatorClickListener(
                this,
                defaultPosition
            )
        )
        binding.dayOneText.setOnClickListener(
            DayIndicatorClickListener(
                this,
                defaultPosition + 2
            )
        )
        binding.dayTwoText.setOnClickListener(
            DayIndicatorClickListener(
                this,
                defaultPosition + 3
            )
        )
        binding.dayThreeText.setOnClickListener(
            DayIndicatorClickListener(
                this,
                defaultPosition + 4
            )
        )
        binding.dayFourText.setOnClickListener(
            DayIndicatorClickListener(
                this,
                defaultPosition + 5
            )
        )
        binding.titleText.setOnClickListener(
            DayIndicatorClickListener(
                this,
                defaultPosition + 6
            )
        )
    }

    companion object {
        /**
         * Because this is 0, the indices the listeners receive are just the raw offsets 0 to 6.
         */
        const val defaultPosition = 0

    }
}
