/*
 * Formats a Joda DateTime as a feed timestamp, either relative to now or absolute. Both getters
 * follow the same steps: times more than two days before now print absolutely, while the rest are
 * measured as a Period to now and bucketed by whole days, then seconds, minutes and hours, into
 * Korean relative labels. They differ only in whether the absolute form includes the time of day.
 */
package com.zenrovel.cashblock.domain.support.extension

import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.base.AbstractInstant

val DateTime.toFeedTime: String
    get() {
        val dateTime: DateTime = this
        // The cut-off compares raw millis, so 47 hours ago takes the relative path and 49 hours
        // ago prints as date and time.
        return if (dateTime.millis < DateTime().minusDays(2).millis) {
            dateTime.toString("yyyy.MM.dd HH:mm")
        } else {
            try {
                val nowInstand: AbstractInstant = DateTime()
                // The Period always runs from the earlier to the later instant, so future times
                // are bucketed like past ones.
                val duration = if (nowInstand.isAfter(dateTime)) {
                    Period(dateTime, nowInstand)
                } else Period(nowInstand, dateTime)
                // toStandardDays throws when the Period has month or year fields, as a time over a
                // month ahead can, and the catch prints the absolute form. Example: 90 minutes ago
                // gives 0 days, 90 minutes and 1 hour, so the hours label with 1.
                when (duration.toStandardDays().days) {
                    0 -> {
                        if (duration.toStandardSeconds().seconds < 60) {
                            "방금"
                        } else {
                            if (duration.toStandardMinutes().minutes < 60) {
                                "${duration.toStandardMinutes().minutes}분 전"
                            } else {
                                if (duration.toStandardHours().hours < 24)
                                    "${duration.toStandardHours().hours}시간 전"
                                else {
                                    ""
                                }
                            }
                        }
                    }

                    // Days count elapsed 24-hour spans, not calendar dates: 30 hours ago lands
                    // here.
                    1 -> {
                        "어제 ${dateTime.toString("HH:mm")}"
                    }

                    else -> {
                        dateTime.toString("yyyy.MM.dd HH:mm")
                    }
                }
            } catch (_: Exception) {
                dateTime.toString("yyyy.MM.dd HH:mm")
            }
        }
    }

val DateTime.toFeedTimeShort: String
    get() {
        val dateTime: DateTime = this
        return if (dateTime.millis < DateTime().minusDays(2).millis) {
            dateTime.toString("yyyy.MM.dd")
        } else {
            try {
                val nowInstand: AbstractInstant = DateTime()
                val duration = if (nowInstand.isAfter(dateTime)) {
                    Period(dateTime, nowInstand)
                } else Period(nowInstand, dateTime)
                when (duration.toStandardDays().days) {
                    0 -> {
                        if (duration.toStandardSeconds().seconds < 60) {
                            "방금"
                        } else {
                            if (duration.toStandardMinutes().minutes < 60) {
                                "${duration.toStandardMinutes().minutes}분 전"
                            } else {
                                if (duration.toStandardHours().hours < 24)
                                    "${duration.toStandardHours().hours}시간 전"
                                else {
                                    ""
                                }
                            }
                        }
                    }

                    1 -> {
                        "어제 ${dateTime.toString("HH:mm")}"
                    }

                    else -> {
                        // Unlike toFeedTime, the absolute form has no time, though the one-day
                        // label still shows HH:mm.
                        dateTime.toString("yyyy.MM.dd")
                    }
                }
            } catch (_: Exception) {
                dateTime.toString("yyyy.MM.dd")
            }
        }
    }
