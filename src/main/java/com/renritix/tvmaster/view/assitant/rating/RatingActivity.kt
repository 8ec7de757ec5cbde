/*
 * Shows a list of program ratings. On creation it sizes the banner ad container, restores three
 * filter checkboxes from preferences, marks today's weekday in a row of seven day labels and sends
 * one HttpGetRatingList request. The request's failure and success callbacks hand RefreshAction
 * and ViewUpdateAction objects, each holding this activity, to post. The rating rows sit in items,
 * the list given to RatingListRecyclerAdapter. Row taps return through onItemAction, which either
 * opens ProgramPopupActivity or posts a RatingProgramInfoAction.
 */
package com.renritix.tvmaster.view.assitant.rating

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.refresh.RefreshAction
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityRatingBinding
import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.main.HttpGetRatingList
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.model.http.ResultRating
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.setMySwipeRefreshLayout
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.alarmlist.ViewUpdateAction
import com.renritix.tvmaster.view.assitant.rating.adapter.RatingListRecyclerAdapter
import com.renritix.tvmaster.view.assitant.rating.holder.RatingListItemViewHolder
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.pixplicity.easyprefs.library.Prefs
import java.util.Calendar

/**
 * Acts as its own SwipeRefreshLayout listener and as the RecyclerListener for the rating rows; the
 * checkbox and day listeners also receive this activity.
 */
class RatingActivity : BaseActivity<ActivityRatingBinding, BaseViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    RecyclerListener {

    override val bindingInflater: (LayoutInflater) -> ActivityRatingBinding
        get() = ActivityRatingBinding::inflate

    /**
     * Backing list passed to the adapter; it is a val, so its contents can change while the
     * reference stays fixed.
     */
    val items = arrayListOf<ItemForRecycler>()

    lateinit var adapter: RatingListRecyclerAdapter

    /**
     * Assigned and sent once in onCreate; being lateinit, onDestroy depends on onCreate having
     * reached that assignment.
     */
    private lateinit var httpGetRatingList: HttpGetRatingList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutParams = binding.flAdContainer.layoutParams
        // The returned banner height in pixels is written into the container's existing layout
        // params object, reserving that much space for the ad.
        val pixelHeight = ADUtil.loadBanner(this, binding.flAdContainer, "ca-app-pub-0000000000000000/0000000000")
        layoutParams.height = pixelHeight

        setSupportActionBar(binding.actionbar.toolbar)
        // supportActionBar is expected to be set here because setSupportActionBar has just been
        // given the toolbar.
        setActionBar(supportActionBar!!)
        setCustomTitle(getString(R.string.main_menu_ratings))

        binding.swipeRefreshLayout.setMySwipeRefreshLayout()
        // The spinner starts on, so it shows while the first rating request below is pending.
        binding.swipeRefreshLayout.isRefreshing = true

        adapter = RatingListRecyclerAdapter(this, items, this)
        adapter.setHasStableIds(false)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // CheckBox
        val checkG = Prefs.getBoolean("checkG", true)
        val checkJ = Prefs.getBoolean("checkJ", true)
        val checkC = Prefs.getBoolean("checkC", true)

        // Each flag defaults to true when never saved, so on first launch all three boxes start
        // checked.
        binding.checkG.setChecked(checkG)
        binding.checkJ.setChecked(checkJ)
        binding.checkC.setChecked(checkC)

        // One listener class serves all three boxes, told apart by the index 0, 1 or 2.
        binding.checkG.setOnClickListener(RatingCheckBoxClickListener(binding, this, 0))
        binding.checkJ.setOnClickListener(RatingCheckBoxClickListener(binding, this, 1))
        binding.checkC.setOnClickListener(RatingCheckBoxClickListener(binding, this, 2))

        // Day
        selectedDay = Util.calendar.get(Calendar.DAY_OF_WEEK)
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the branches of
        // highlightDay; on a Wednesday selectedDay is 4 and tvWed is drawn bold.
        highlightDay(selectedDay)

        // These labels pass 0 for Sunday through 6 for Saturday, one less than the Calendar value
        // highlightDay expects.
        binding.tvSun.setOnClickListener(RatingLevelClickListener(this, 0))
        binding.tvMon.setOnClickListener(RatingLevelClickListener(this, 1))
        binding.tvTue.setOnClickListener(RatingLevelClickListener(this, 2))
        binding.tvWed.setOnClickListener(RatingLevelClickListener(this, 3))
        binding.tvThu.setOnClickListener(RatingLevelClickListener(this, 4))
        binding.tvFri.setOnClickListener(RatingLevelClickListener(this, 5))
        binding.tvSat.setOnClickListener(RatingLevelClickListener(this, 6))

        // Neither callback touches views; each wraps its result in an action object for post, with
        // 2 passed on failure and 1 on success.
        httpGetRatingList = HttpGetRatingList(object: HttpListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onFailure() {
                post(RefreshAction(this@RatingActivity, 2))
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(obj: Any) {
                post(ViewUpdateAction(1, this@RatingActivity, obj))
            }
        })

        // Sent last, once the adapter, list and listener are all in place.
        httpGetRatingList.send()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_rating_list, menu)
        return true
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, dropping the request's reference to the callback object
        // that holds this activity.
        httpGetRatingList.listener = null
        super.onDestroy()
    }

    /**
     * Only rows from RatingListItemViewHolder are handled, and their item must be a
     * ResultRating.Ratings or the cast throws; actions other than 0 and 1 do nothing.
     */
    override fun onItemAction(viewHolder: Class<*>, action: Int, subIndex: Int, itemForRecycler: ItemForRecycler) {
        if (viewHolder == RatingListItemViewHolder::class.java) {
            val rating = itemForRecycler.item as ResultRating.Ratings

            when(action) {
                0 -> {
                    val chName = rating.chName
                    val chId = rating.chId
                    val pName = rating.pName
                    // Action 0 opens the program popup with a Program carrying only its name, the
                    // channel name and id, and fromRating set to true.
                    val intent = Intent(this, ProgramPopupActivity::class.java)
                    intent.putExtra("channelName", chName)
                    intent.putExtra("chId", chId)
                    val program = Program()
                    program.name = pName
                    intent.putExtra("program", program)
                    intent.putExtra("fromRating", true)
                    openActivity(intent)
                }
                1 -> {
                    val chName = rating.chName
                    val chId = rating.chId
                    val pName = rating.pName
                    // Action 1 stays on this screen and posts an info action with just the channel
                    // and program names.
                    post(RatingProgramInfoAction(this, chName, pName))
                }
            }
        }
    }

    override fun onRefresh() {
    }

    @JvmField var selectedDay = 1

    /**
     * Resets all seven labels to grey, normal text, then makes only the label for dayOfWeek black,
     * bold and selected; for example 2 marks tvMon, while a value outside 1 to 7 leaves every
     * label grey.
     */
    fun highlightDay(dayOfWeek: Int) {
        binding.tvSun.setTextColor(Color.parseColor("#6e6e6e"))
        val cl2 = Color.parseColor("#6e6e6e")
        binding.tvMon.setTextColor(cl2)
        val cl3 = Color.parseColor("#6e6e6e")
        binding.tvTue.setTextColor(cl3)
        val cl4 = Color.parseColor("#6e6e6e")
        binding.tvWed.setTextColor(cl4)
        val cl5 = Color.parseColor("#6e6e6e")
        binding.tvThu.setTextColor(cl5)
        val cl6 = Color.parseColor("#6e6e6e")
        binding.tvFri.setTextColor(cl6)
        val cl7 = Color.parseColor("#6e6e6e")
        binding.tvSat.setTextColor(cl7)

        binding.tvSun.setTypeface(null, Typeface.NORMAL)
        binding.tvMon.setTypeface(null, Typeface.NORMAL)
        binding.tvTue.setTypeface(null, Typeface.NORMAL)
        binding.tvWed.setTypeface(null, Typeface.NORMAL)
        binding.tvThu.setTypeface(null, Typeface.NORMAL)
        binding.tvFri.setTypeface(null, Typeface.NORMAL)
        binding.tvSat.setTypeface(null, Typeface.NORMAL)

        when (dayOfWeek) {
            1 -> {
                binding.tvSun.isSelected = true
                binding.tvSun.setTextColor(Color.parseColor("#000000"))
                binding.tvSun.setTypeface(null, Typeface.BOLD)
            }
            2 -> {
                binding.tvMon.isSelected = true
                binding.tvMon.setTextColor(Color.parseColor("#000000"))
                binding.tvMon.setTypeface(null, Typeface.BOLD)
            }
            3 -> {
                binding.tvTue.isSelected = true
                binding.tvTue.setTextColor(Color.parseColor("#000000"))
                binding.tvTue.setTypeface(null, Typeface.BOLD)
            }
            4 -> {
                binding.tvWed.isSelected = true
                binding.tvWed.setTextColor(Color.parseColor("#000000"))
                binding.tvWed.setTypeface(null, Typeface.BOLD)
            }
            5 -> {
                binding.tvThu.isSelected = true
                binding.tvThu.setTextColor(Color.parseColor("#000000"))
                binding.tvThu.setTypeface(null, Typeface.BOLD)
            }
            6 -> {
                binding.tvFri.isSelected = true
                binding.tvFri.setTextColor(Color.parseColor("#000000"))
                binding.tvFri.setTypeface(null, Typeface.BOLD)
            }
            7 -> {
                binding.tvSat.isSelected = true
                binding.tvSat.setTextColor(Color.parseColor("#000000"))
                binding.tvSat.setTypeface(null, Typeface.BOLD)
            }
        }
    }
}
