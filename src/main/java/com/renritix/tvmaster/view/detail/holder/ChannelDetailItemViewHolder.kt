/*
 * Binds a Program into a schedule row. The row shows its title, its start time as HH:mm in Seoul
 * time, a pale tint when the program is current and an orange highlight when foundState is 1. It
 * also sets seven image views from the decimal digits of info. Those digits are split off lowest
 * first into a list and padded with zeros to seven entries. A digit of 3 shows its view and any
 * other digit hides it. Clicks and long clicks on the whole row go to ClickRouter and
 * LongClickRouter with defaultPosition.
 */
package com.renritix.tvmaster.view.detail.holder

import android.graphics.Color
import android.view.View
import app.detail.listeners.ClickRouter
import app.detail.listeners.LongClickRouter
import com.renritix.tvmaster.databinding.ItemChannelDetailBinding
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ChannelDetailItemViewHolder(itemView: View) :
    ViewHolderGeneralAbstract<ItemChannelDetailBinding>(itemView) {

    /**
     * Each holder keeps its own formatter. Setting the zone in init makes the shown time ignore
     * the device's zone.
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.KOREAN)

    init {
        timeFormat.timeZone = TimeZone.getTimeZone("Asia/Seoul")
    }

    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {

        val program = itemForRecycler.item as Program
        binding.titleText.text = program.disPlayName
        // Date(Long) reads start as milliseconds since the epoch.
        binding.subtitleText.text = timeFormat.format(Date(program.start))

        var calc = program.info
        Log.e(TAG, "INFO : $calc")
        val stack = ArrayList<Long>()

        // info 값을 낮은 자리부터 한 자리씩 분해
        while (calc > 0) {
            // For example, an info of 3001030 gives the stack [0, 3, 0, 1, 0, 0, 3]. A zero or
            // negative info leaves the stack empty.
            val remainder = calc % 10
            stack.add(remainder)
            calc /= 10
        }

        if (program.isCurrent()) {
            binding.rootFrame.setBackgroundColor(Color.parseColor("#fff9e7"))
        } else {
            binding.rootFrame.setBackgroundColor(Color.parseColor("#ffffff"))
        }

        if (program.foundState == 1) {
            binding.titleText.setBackgroundColor(Color.parseColor("#33f26827"))
            binding.titleText.setTextColor(Color.parseColor("#f26b29"))
        } else {
            binding.titleText.setBackgroundColor(Color.TRANSPARENT)
            binding.titleText.setTextColor(Color.parseColor("#000000"))
        }

        // Missing high digits count as 0, so every bind sets each icon and the click routers, also
        // for an info of fewer than seven digits.
        while (stack.size < 7)
            stack.add(0L)

        // Index 0, the ones digit, drives iconSix, and index 6, the millionths place, drives
        // logoImage. So for 3001030 only iconFive and logoImage are shown. Any digits past the
        // seventh stay in the stack but are never read.
        if (stack[0] != 3L) {
            binding.iconSix.visibility = View.GONE
        } else {
            binding.iconSix.visibility = View.VISIBLE
        }

        if (stack[1] != 3L) {
            binding.iconFive.visibility = View.GONE
        } else {
            binding.iconFive.visibility = View.VISIBLE
        }

        if (stack[2] != 3L) {
            binding.iconFour.visibility = View.GONE
        } else {
            binding.iconFour.visibility = View.VISIBLE
        }

        if (stack[3] != 3L) {
            binding.iconThree.visibility = View.GONE
        } else {
            binding.iconThree.visibility = View.VISIBLE
        }

        if (stack[4] != 3L) {
            binding.iconTwo.visibility = View.GONE
        } else {
            binding.iconTwo.visibility = View.VISIBLE
        }

        if (stack[5] != 3L) {
            binding.iconOne.visibility = View.GONE
        } else {
            binding.iconOne.visibility = View.VISIBLE
        }

        if (stack[6] != 3L) {
            binding.logoImage.visibility = View.GONE
        } else {
            binding.logoImage.visibility = View.VISIBLE
        }

        // Both routers are set again on every bind, so they always point at this holder.
        binding.rootFrame.setOnClickListener(ClickRouter(this, defaultPosition))
        binding.rootFrame.setOnLongClickListener(LongClickRouter(this, defaultPosition))
    }

    companion object {
        const val defaultPosition = 0
    }
}
