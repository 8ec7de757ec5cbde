/*
 * Shows one day's baseball games as a vertical list of inflated item rows, each with channels,
 * start time, venue, team names, logos, scores and two action buttons. The pager adapter passes
 * the day as a parcelable under the key day; onViewCreated reads it and builds the list, or shows
 * the info text when the day has no games. The companion lookups map the feed's team names to a
 * logo drawable and a display name for both sides of each game.
 */
package com.renritix.tvmaster.view.kbo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes

import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.FragmentKboBinding
import com.renritix.tvmaster.databinding.FragmentKboItemBinding
import com.renritix.tvmaster.model.http.ResultKBO
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseFragment
import com.renritix.tvmaster.view.BaseViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class KBOGameFragment : BaseFragment<FragmentKboBinding, BaseViewModel>() {
    lateinit var inflater: LayoutInflater
    private lateinit var mDay: ResultKBO.Day
    private var resumed = false
    companion object {
        /**
         * Checks run in order: four names match when contained anywhere in the text, the rest must
         * be equal. A name matching none of them gets the same drawable as the last branch.
         */
        @DrawableRes
        fun getTeamLogoRes(name: String):Int {
             return if(name.contains("KIA")) {
                 R.drawable.kbo_kia
             }
            else if(name == "두산") {
                R.drawable.kbo_doosan
            }
            else if(name == "롯데") {
                R.drawable.kbo_lotte
            }
            else if(name.contains("kt")) {
                R.drawable.kbo_kt
            }
            else if(name == "SSG") {
                R.drawable.kbo_ssg
            }
            else if(name == "삼성") {
                R.drawable.kbo_samsung
            }
            else if(name.contains("NC")) {
                R.drawable.kbo_nc
            }
            else if(name.contains("LG")) {
                R.drawable.kbo_lg
            }
            else if(name == "키움") {
                R.drawable.kbo_kiwoom
            }
            else if(name == "한화") {
                R.drawable.kbo_hanhwa
            } else {
                 R.drawable.kbo_hanhwa
             }
        }
        /**
         * Uses the same order and the same contains-versus-equals tests as getTeamLogoRes, so a
         * name's logo and title come from the same branch; unmatched names return a fixed fallback
         * text.
         */
        fun getTeamFullName(name: String):String {
            return if(name.contains("KIA")) {
                "기아 타이거즈"
            }
            else if(name == "두산") {
                "두산 베어스"
            }
            else if(name == "롯데") {
                "롯데 자이언츠"
            }
            else if(name.contains("kt")) {
                "KT 위즈"
            }
            else if(name == "SSG") {
                "SSG 랜더스"
            }
            else if(name == "삼성") {
                "삼성 라이온즈"
            }
            else if(name.contains("NC")) {
                "NC 다이노스"
            }
            else if(name.contains("LG")) {
                "LG 트윈스"
            }
            else if(name == "키움") {
                "키움 히어로즈"
            }
            else if(name == "한화") {
                "한화 이글스"
            } else {
                "오류"
            }
        }
    }
    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentKboBinding
        get() = FragmentKboBinding::inflate

    override fun onResume() {
        super.onResume()
        if (!resumed) {
            resumed = true
        }
    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must carry a non-null day parcelable, which getItem in the pager adapter
        // sets; without it this line throws.
        mDay = requireArguments().getParcelable("day")!!
        inflater = LayoutInflater.from(context)

        var binding = getBinding()
        // An empty day leaves the list untouched and only reveals the info text.
        if (mDay.games.size == 0) {
            binding.infoText.visibility = View.VISIBLE
            return
        }
        binding.infoText.visibility = View.GONE
        binding = getBinding()

        with(binding) {
            // Clearing first makes each pass start from an empty list.
            infoLayout.removeAllViews()

            mDay.games.forEach {
                val view = inflater.inflate(R.layout.fragment_kbo_item, infoLayout, false)
                val bin = FragmentKboItemBinding.bind(view)

                bin.highlight.visibility = View.GONE
                bin.count.visibility = View.GONE

                // chId and chName are parallel comma lists, and chName must split into at least as
                // many entries as chId. With chId 11,7 and chName A,B the loop builds A[x],B[y],
                // where each number comes from Util.getChNo. The last comma is then dropped.
                val chIds = it.chId.split(",")
                val chNames = it.chName.split(",")

                var channel = ""
                for(i in chIds.indices) {
                    channel += chNames[i] + "[" + Util.getChNo(chIds[i]) + "]" + ","
                }
                channel = channel.substring(0, channel.length - 1)

                // time is read as epoch milliseconds, shown in Asia/Seoul time like EPGUtil.timeFormat.
                val timeStr = SimpleDateFormat("HH:mm").apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }.format(Date(it.time))
                channel += " $timeStr ${it.location}"
                bin.channel.text = channel

                val team1 = it.team1
                val team2 = it.team2

                bin.team11.text = getTeamFullName(team1)
                bin.team22.text = getTeamFullName(team2)

                bin.team1.setBackgroundResource(getTeamLogoRes(team1))
                bin.team2.setBackgroundResource(getTeamLogoRes(team2))

                // Scores are set here and may be blanked below for a game of today.
                bin.team1Point.text = it.team1Point
                bin.team2Point.text = it.team2Point

                // Both buttons are reset before the step branch, so every row starts with count
                // shown and highlight hidden.
                bin.count.visibility = View.VISIBLE
                bin.highlight.visibility = View.GONE

                // A past game shows the video label and the highlight button. A today game hides
                // the scores and shows the after label, unless a highlight link exists; then it
                // looks like a past game. A null or other step shows the before label.
                if (it.step != null && it.step == "past") {
                    bin.highlight.visibility = View.VISIBLE
                    bin.count.text = getString(R.string.view_kbo_video)
                } else if (it.step != null && it.step == "today") {
                    bin.count.text = getString(R.string.view_kbo_after)
                    bin.team1Point.text = ""
                    bin.team2Point.text = ""

                    if (it.hightLight != null && it.hightLight.isNotEmpty()) {
                        bin.count.text = getString(R.string.view_kbo_video)
                        bin.highlight.visibility = View.VISIBLE
                        bin.team1Point.text = it.team1Point
                        bin.team2Point.text = it.team2Point
                    }
                } else {
                    bin.count.text = getString(R.string.view_kbo_before)
                }


                // The review/preview and highlight links open through GameClickListener; a game
                // without a link gets the toast. A null or unknown step gets the not-started toast.
                bin.count.setOnClickListener { v: View? ->
                    if (!it.reviewOrPreView.isNullOrEmpty()) GameClickListener(it, this@KBOGameFragment, 0).onClick(v)
                    else Util.showToast(
                        if (it.step != "past" && it.step != "today") getString(
                            R.string.after_start_game
                        ) else getString(R.string.prepared_game)
                    )
                }
                // Opens the highlight through GameClickListener with mode 1, or toasts
                // prepared_game when there is no link; the count button uses mode 0.
                bin.highlight.setOnClickListener { v: View? ->
                    if (!it.hightLight.isNullOrEmpty()) GameClickListener(it, this@KBOGameFragment, 1).onClick(v)
                    else Util.showToast(
                        getString(R.string.prepared_game)
                    )
                }

                binding.infoLayout.addView(bin.root)
            }
        }
    }
}
