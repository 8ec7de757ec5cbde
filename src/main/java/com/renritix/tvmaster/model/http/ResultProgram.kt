/*
 * Holds a parsed channel and program list and prepares it for display. postProcess moves midnight
 * on the requested day and today to a whole-day difference, shifts every program's start and end
 * by it into convertedStart and convertedEnd, and copies the channels into channelsFiltered. It
 * then applies custom numbering when the custom service is selected, keeps only the setting's
 * channels and marks favourites when asked, and sorts. Last, it rebuilds the shared CHInfo array
 * from all channels. addCJChannel separately marks short channel signs and applies the same custom
 * numbering.
 */
package com.renritix.tvmaster.model.http

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.renritix.tvmaster.model.setting.CHSetting
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.model.sort.AscChannelName
import com.renritix.tvmaster.model.sort.AscChannelNo
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.Days

@Parcelize
data class ResultProgram (
    @SerializedName("channels")
    var channels: ArrayList<Channel> = arrayListOf(),
    var channelsFiltered: MutableList<Channel> = arrayListOf(),
) : Parcelable {

    fun addCJChannel (){
        // 1. 5글자 떨어지는 채널 %붙이기
        channels.forEach {
            // Channels with a sign count below 5 get "%" appended to both chs and names. Nothing
            // checks for an existing "%", so calling this again appends another one.
            if (it.chsSignCount < 5) {
                it.chs = it.chs + "%"
                it.names = it.names + "%"
            }
        }

        // 2. 채널 커스터마이징 적용
        if (ServiceInstance.getSelectedServiceName() == "VALUE_SERVICE_CUSTOM") {
            val customChListLocation = ServiceInstance.customChListLocation
            if (customChListLocation != null) {
                channels.forEach {
                    val channel = it
                    for (locationCh in customChListLocation.channels) {
                        // Matching is by id, and the break keeps only the first matching entry of
                        // the custom list for each channel.
                        if (channel.id == locationCh.id) {
                            // 채널 커스터마이징 번호
                            channel.chs = channel.getChsWithCustom (locationCh.no, 4)
                            channel.names = channel.getNamesWithCustom (locationCh.cjName, 5)
                            break
                        }
                    }
                }
            }
        }
    }

    // 지난 주간에 맞춰서 +-하고, 필터하기
    fun postProcess (passCalendar : Calendar, filter : Boolean) {
        val formatTime = SimpleDateFormat("MMdd HH:mm", Locale.KOREAN).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }
        // t : 현재 / u : 요청
        val tLocalDate = Util.getCalendar()
        val uLocalDate = Util.getCalendar()

        // The caller's Calendar is changed in place to midnight of its day.
        passCalendar.set (Calendar.HOUR_OF_DAY, 0)
        passCalendar.set (Calendar.MINUTE, 0)
        passCalendar.set (Calendar.SECOND, 0)
        passCalendar.set (Calendar.MILLISECOND, 0)
        // 0시 뗀 날 만들기
        tLocalDate.set(Calendar.HOUR_OF_DAY, 0)
        tLocalDate.set(Calendar.MINUTE, 0)
        tLocalDate.set(Calendar.SECOND, 0)
        tLocalDate.set(Calendar.MILLISECOND, 0)
        // 0시 뗀 날만 만들기 현재만
        val uDate = Date(passCalendar.timeInMillis)//요청
        val tDate = Date(tLocalDate.timeInMillis)//현재
        // The value is positive when the requested day lies before today. For example, a Monday
        // request read on a Thursday gives 3, so a Monday 20:00 program gets a converted start of
        // Thursday 20:00.
        val days = Days.daysBetween(DateTime(uDate), DateTime(tDate)).days
        Log.e(CLASSNAME, "차이 : " + days)

        // 1차. 필터링이 하느냐, 안 하느냐
        // 2차. 즐겨찾기 별

        channels.forEach { channel ->
            channel.chs = channel.getChsWithCustom("", 4)
            channel.names = channel.getNamesWithCustom("", 5)
            channel.iconUrl = channel.iconUrl.replace("http://", "https://")
            channel.programs.forEach { program ->
                uLocalDate.timeInMillis = program.start
                // The raw start and end stay untouched. Adding calendar days keeps the time of
                // day, and a negative days value moves programs back.
                uLocalDate.add(Calendar.DATE, days)
                program.convertedStart = uLocalDate.timeInMillis
                uLocalDate.timeInMillis = program.end
                uLocalDate.add(Calendar.DATE, days)
                program.convertedEnd = uLocalDate.timeInMillis
            }
        }

        // 필터만 하는 채널 수정 리스트
        channelsFiltered = channels.toMutableList()
        // 인트로 커스터마이징 처리
        if (ServiceInstance.getSelectedServiceName() == "VALUE_SERVICE_CUSTOM") {
            // toMutableList copies only the list, not the Channel objects. These custom chs and
            // names are therefore also seen through channels and end up in CHInfo.
            val customChListLocation = ServiceInstance.customChListLocation
            if (customChListLocation != null) {
                // 채널 커스터마이징
                channelsFiltered.forEach { channel ->
                    for (locationCh in customChListLocation.channels) {
                        if (channel.id == locationCh.id) {
                            // 채널 커스터마이징 번호
                            channel.chs = channel.getChsWithCustom (locationCh.no, 4)
                            channel.names = channel.getNamesWithCustom (locationCh.cjName, 5)
                            break
                        }
                    }
                }
            }
        }

        // 3) 필터
        if (!EPGSetting.isSetChannel()) {
            // This runs on the first call only. It seeds the channel setting from the full,
            // unfiltered list, and the flag stops later calls from reseeding it.
            CHSetting.channelInit (channels)
            EPGSetting.setIsSetChannel(true)
        }

        if (filter) {
            val chList = CHSetting.getChList()
            // A channel stays as soon as its id matches any entry of chList, through the labelled
            // continue. Otherwise the iterator removes it from channelsFiltered, while channels
            // keeps all of them.
            channelsFiltered.iterator().let {
                label@
                while (it.hasNext()) {
                    val stringExists = it.next()
                    for (ch in chList) {
                        if (stringExists.id == ch) continue@label
                    }
                    it.remove()
                }
            }

            // 4. 즐겨찾기 별(FilteredList)
            val favList = CHSetting.getFavList()
            // Star is cleared before matching, so a channel dropped from favourites loses its
            // star. Stars are only touched when filter is true.
            channelsFiltered.forEach { channel ->
                channel.star = false
                favList.forEach { ch ->
                    if (channel.id == ch) {
                        channel.star = true
                    }
                }
            }
        }

        // 5. 필터 정렬
        if (EPGSetting.getSort() == "VALUE_SORT_CH_NO_ASC") {
            Collections.sort(channelsFiltered, AscChannelNo())
        } else {
            Collections.sort(channelsFiltered, AscChannelName())
        }

        // 6. 꺼진 리스트 넣기
        CHInfo.getInstance().array.clear()
        // CHInfo is cleared and refilled from every channel in the order of channels, whether
        // filtered out or not.
        channels.forEach { channel ->
            val ch = CHInfo.CH(channel.id, channel.getNames(0), channel.chs, channel.names, channel.iconUrl, channel.liveTV)
            CHInfo.getInstance().array.add(ch)
        }

        Log.e(CLASSNAME, "원본 채널 사이즈 : " + channels.size)
        Log.e(CLASSNAME, "채널 사이즈 : " + channelsFiltered.size)
    }

    companion object {
        private const val CLASSNAME = "ResultProgram"
    }
}
