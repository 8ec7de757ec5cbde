/*
 * Shared helpers for the program guide: a clock-time formatter fixed to the Seoul time zone, a
 * lookup that turns the server's category names into localized string resources, and a factory for
 * the text paints used when drawing text. The members are independent and hold no mutable state
 * beyond the single shared formatter.
 */
package com.renritix.tvmaster.view.epg.misc

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint

import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.util.spToPx

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object EPGUtil {
    /**
     * Formats 24-hour hours and minutes in Asia/Seoul whatever the device time zone is, so 0 ms
     * prints 09:00; one instance is shared by every caller.
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.KOREAN).apply {
        timeZone = TimeZone.getTimeZone("Asia/Seoul")
    }

    /**
     * Names must match exactly, slashes and spacing included; any other text, an empty string
     * among them, yields program_category_etc. Each label is read from the application's resources
     * at call time, so it follows the current locale.
     */
    fun getCategoryLabel(categoryName : String): String {
        if(categoryName == "지상파/종편") return APP.instance.getString(R.string.program_category_terrestrial)
        else if(categoryName == "지상파(지역)") return APP.instance.getString(R.string.program_category_terrestrial_local)
        else if(categoryName == "경제/보도") return APP.instance.getString(R.string.program_category_news)
        else if(categoryName == "영화/시리즈") return APP.instance.getString(R.string.program_category_movie_serial)
        else if(categoryName == "드라마") return APP.instance.getString(R.string.program_category_drama)
        else if(categoryName == "스포츠") return APP.instance.getString(R.string.program_category_sports)
        else if(categoryName == "홈쇼핑/T커머스") return APP.instance.getString(R.string.category_home_shopping)
        else if(categoryName == "연예/오락/음악") return APP.instance.getString(R.string.program_category_art)
        else if(categoryName == "생활/레저/취미") return APP.instance.getString(R.string.program_category_living)
        else if(categoryName == "교양/정보/다큐") return APP.instance.getString(R.string.program_category_culture)
        else if(categoryName == "어린이/만화/교육") return APP.instance.getString(R.string.program_category_education_child)
        else if(categoryName == "공공/공익/준공익") return APP.instance.getString(R.string.program_category_public)
        else if(categoryName == "종교") return APP.instance.getString(R.string.program_category_religion)
        else if(categoryName == "해외") return APP.instance.getString(R.string.program_category_foreign)
        else {
            return APP.instance.getString(R.string.program_category_etc)
        }
    }

    /**
     * fontSize is taken in sp and converted by spToPx before it is set, and isBold picks the bold
     * or normal style of the default typeface; each call builds a new paint.
     */
    fun createTextPaint(fontSize: Int, textColor: Int, isBold: Boolean): TextPaint {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            typeface = Typeface.create(
                Typeface.DEFAULT, if (isBold) Typeface.BOLD else Typeface.NORMAL
            )
            textSize = fontSize.toFloat().spToPx
            color = textColor
        }

        return textPaint
    }
}
