/*
 * Binds a Search result into a channel-detail row. The row shows the channel and title, a start
 * date in Seoul time, background colors for airing-now and found entries, and a click route. Seven
 * icons are picked from the decimal digits of info. Each holder keeps one date formatter and
 * reuses it across binds.
 */
package com.renritix.tvmaster.view.totalsearch.holder

import android.graphics.Color
import android.view.View

import app.detail.listeners.ClickRouter
import com.renritix.tvmaster.databinding.ItemChannelDetailBinding
import com.renritix.tvmaster.model.http.Search
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.dpToPx
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TotalSearchItemViewHolder(itemView : View) : ViewHolderGeneralAbstract<ItemChannelDetailBinding>(itemView) {

    /**
     * The pattern gives two lines: the Korean month and day, then the weekday in parentheses
     * followed by the 24-hour time.
     */
    val dateFormat =  SimpleDateFormat("MM월 dd일\n(E)HH:mm", Locale.KOREAN)
    init {
        // Fixing the zone makes start times show in Seoul time whatever the device's zone is.
        dateFormat.timeZone = TimeZone.getTimeZone("Asia/Seoul");
    }
    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val search : Search = itemForRecycler.item as Search
        // Gives the date column a fixed width of 90 dp, converted to pixels.
        binding.subtitleText.layoutParams.width = 90.dpToPx
        // chId is turned into a string before the lookup, giving a title of the form [channel]
        // name.
        binding.titleText.text = "[${Util.getChName("" + search.chId)}] " + search.disPlayName
        // Date reads start as epoch milliseconds.
        binding.subtitleText.text = dateFormat.format(Date(search.start))
        Log.e(TAG, "INFO : "+ search.info)
        var info: Long = search.info
        // Decimal digits of info, lowest first; a digit of 3 shows the matching icon.
        val list: MutableList<Long> = arrayListOf();
        // Example: info 3013 gives the list [3,1,0,3], so iconSix and iconThree show. Zero or
        // negative info leaves the list empty and hides every icon.
        while(info > 0) {
            list.add(info % 10)
            info /= 10;
        }

        // Both branches set a color, so a recycled row never keeps the previous item's tint.
        if(search.isCurrent()) {
            binding.rootFrame.setBackgroundColor(Color.parseColor("#fff9e7"))
        } else {
            binding.rootFrame.setBackgroundColor(Color.parseColor("#ffffff"))
        }

        // Only foundState 1 gets the orange highlight; any other value resets the title to a
        // transparent background and black text.
        if(search.foundState == 1) {
            binding.titleText.setBackgroundColor(Color.parseColor("#33f26827"))
            binding.titleText.setTextColor(Color.parseColor("#f26b29"))
        } else {
            binding.titleText.setBackgroundColor(Color.parseColor("#00000000"))
            binding.titleText.setTextColor(Color.parseColor("#000000"))
        }

        // A new listener is attached on every bind and replaces the previous one.
        binding.rootFrame.setOnClickListener(ClickRouter(this, 4))

        // Every icon is set on each bind, so a recycled row never keeps the previous item's icons.
        when(list.getOrNull(0)) {
            3L -> binding.iconSix.visibility = View.VISIBLE
            else -> binding.iconSix.visibility = View.GONE
        }
        when(list.getOrNull(1)) {
            3L -> binding.iconFive.visibility = View.VISIBLE
            else -> binding.iconFive.visibility = View.GONE
        }
        when(list.getOrNull(2)) {
            3L -> binding.iconFour.visibility = View.VISIBLE
            else -> binding.iconFour.visibility = View.GONE
        }
        when(list.getOrNull(3)) {
            3L -> binding.iconThree.visibility = View.VISIBLE
            else -> binding.iconThree.visibility = View.GONE
        }
        when(list.getOrNull(4)) {
            3L -> binding.iconTwo.visibility = View.VISIBLE
            else -> binding.iconTwo.visibility = View.GONE
        }
        when(list.getOrNull(5)) {
            3L -> binding.iconOne.visibility = View.VISIBLE
            else -> binding.iconOne.visibility = View.GONE
        }
        when(list.getOrNull(6)) {
            // The seventh digit from the right controls the logo; digits beyond it have no effect.
            3L -> binding.logoImage.visibility = View.VISIBLE
            else -> binding.logoImage.visibility = View.GONE
        }
    }
}
