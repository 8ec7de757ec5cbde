/*
 * Shows a settings screen for the program-guide grid, with a preview grid built from a bundled raw
 * JSON resource. Each plus/minus or toggle button changes a value in EPGSetting and passes an
 * integer code to one of two dispatchers. After every change the dispatcher reloads the grid's
 * view parameters and font, redraws the grid, and refreshes the labels and selection states from
 * EPGSetting. When the screen is destroyed, an RxBus event addressed to "MainActivity" is sent.
 */
package com.renritix.tvmaster.view.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import com.google.gson.reflect.TypeToken
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivitySettingUiBinding
import com.renritix.tvmaster.model.http.Channel
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.model.http.ResultProgram
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.util.GsonHelper
import com.renritix.tvmaster.util.RxBus
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.getString
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.epg.EPGClickListener
import java.util.Calendar

class SettingUIActivity : BaseActivity<ActivitySettingUiBinding, BaseViewModel>(){
    companion object {
        /**
         * Serves as code 0 for both dispatchers, so it means "font size down" in one and "sort by
         * channel number" in the other.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreate before initData runs; reading it any earlier throws because it is
     * lateinit.
     */
    lateinit var result: ResultProgram
    lateinit var calendar: Calendar

    override val bindingInflater: (LayoutInflater) -> ActivitySettingUiBinding
        get() = ActivitySettingUiBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The banner container's height is set to whatever loadBanner returns.
        binding.flAdContainer.layoutParams.height =
            ADUtil.loadBanner(this, binding.flAdContainer, "ca-app-pub-0000000000000000/0000000000")

        setSupportActionBar(binding.includeActionbar.toolbar)
        // The non-null assertion holds only because setSupportActionBar has just been called, so
        // these two lines must stay in this order.
        setActionBar(supportActionBar!!)

        lateinit var json: String
        json = Util.readRawFile(this, R.raw.epg)
        // The anonymous TypeToken subclass keeps the generic type at runtime so Gson can
        // deserialize into ResultProgram.
        val type = object : TypeToken<ResultProgram>() {}.type
        result = GsonHelper.fromJson(json, type)

        // Fixed sample date for the preview EPG data
        calendar = Util.getCalendar()
        calendar[Calendar.YEAR] = 2020
        calendar[Calendar.MONTH] = 2
        calendar[Calendar.DAY_OF_MONTH] = 30
        binding.apply {
            setCustomTitle(getString(R.string.epg_setting))
            updateSettingViews()

            // Each button sends a fixed code, and the codes must match the when branches below;
            // note that width plus is 2 and width minus is 3.
            ivFontSizeMinus.setOnClickListener { settingClickListener(DEFAULT_VALUE) }
            ivFontSizePlus.setOnClickListener { settingClickListener(1) }
            ivChWidthPlus.setOnClickListener { settingClickListener(2) }
            ivChWidthMinus.setOnClickListener { settingClickListener(3) }
            ivProgramScaleMinus.setOnClickListener { settingClickListener(4) }
            ivProgramScalePlus.setOnClickListener { settingClickListener(5) }
            flSortChNo.setOnClickListener { settingToggleListener(DEFAULT_VALUE) }
            flSortOther.setOnClickListener { settingToggleListener(1) }
            flChIcon.setOnClickListener { settingToggleListener(2) }
            flBold.setOnClickListener { settingToggleListener(3) }
        }
        initData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_setting, menu)
        return true
    }

    override fun onDestroy() {
        RxBus.sendEvent("MainActivity", "EVENT_UPDATE_MAIN")
        super.onDestroy()
    }

    /**
     * Needs result and calendar to be set first, which is why onCreate calls it last.
     */
    fun initData() {
        binding.epg.apply {
            // The preview data is post-processed against the sample calendar before it reaches the
            // view.
            result.postProcess(this@SettingUIActivity.calendar, false)
            setEPGData(result)
            recalculateAndRedraw(false)
            // The listener is empty, so taps on the preview grid do nothing.
            setEPGClickListener(object : EPGClickListener {
                override fun onChannelClick(i: Int, epgChannel: Channel) {}
                override fun onProgramClick(i: Int, epgEvent: Program) {}
                override fun onProgramLongClick(i: Int, epgEvent: Program) {}
                override fun onEmptyAreaClick() {}
            })
        }
    }

    /**
     * Codes 0/1 lower or raise the font size, 2/3 raise or lower the channel width, and 4/5 call
     * setProgramScale with false or true.
     */
    private fun settingClickListener(order: Int) {
        when (order) {
            DEFAULT_VALUE -> EPGSetting.setFontSize(false)
            1 -> EPGSetting.setFontSize(true)
            2 -> EPGSetting.setChWidth(true)
            3 -> EPGSetting.setChWidth(false)
            4 -> {
                // The stored scale runs 1-9 and shows as 10 - scale: minus raises the stored value.
                EPGSetting.setProgramScale(false)
            }
            5-> {
                EPGSetting.setProgramScale(true)
            }
            else -> {
            }
        }
        // Order values with no match still fall through to this redraw. Params and font are
        // reloaded before the recalculation so it uses the new settings.
        binding.apply {
            (epg).apply {
                reloadViewParam()
                setUpdateFont()
                recalculateAndRedraw(false)
            }
        }
        updateSettingViews()
    }

    /**
     * Codes 0 and 1 choose one of two sort keys, while codes 2 and 3 read the current boolean and
     * store its negation.
     */
    private fun settingToggleListener(order: Int) {
        when (order) {
            DEFAULT_VALUE -> EPGSetting.setSort("VALUE_SORT_CH_NO_ASC")
            1 -> EPGSetting.setSort("VALUE_SORT_CH_SCALE_DESC")
            2 -> EPGSetting.setChIconShow(!EPGSetting.isChIconShow())
            3 -> EPGSetting.setBold(!EPGSetting.isBold())
            else -> {
            }
        }
        binding.apply {
            (epg).apply {
                reloadViewParam()
                setUpdateFont()
                recalculateAndRedraw(false)
            }
        }
        updateSettingViews()
    }

    /**
     * The program scale label shows 10 minus the stored value, so a stored 3 appears as 7.
     */
    @SuppressLint("SetTextI18n")
    fun updateSettingViews(){
        binding.apply {
            (tvFontSize).text = "" + R.string.font_size.getString() + " : " + EPGSetting.getFontSize()
            (tvProgramScale).text = "" + R.string.program_scale.getString() + " : " +
                    (10 - EPGSetting.getProgramScale())
            (tvChWidth).text = "" + R.string.ch_width.getString() + " : " + EPGSetting.getChWidth()
            // Any sort value other than the channel-number key selects flSortOther, so exactly one
            // sort option is always shown as selected.
            val isNumber =
                EPGSetting.getSort() == "VALUE_SORT_CH_NO_ASC"
            if (isNumber) {
                flSortChNo.isSelected = true
                flSortOther.isSelected = false
            } else {
                flSortChNo.isSelected = false
                flSortOther.isSelected = true
            }
            flChIcon.isSelected = EPGSetting.isChIconShow()
            flBold.isSelected = EPGSetting.isBold()
        }

    }
}
