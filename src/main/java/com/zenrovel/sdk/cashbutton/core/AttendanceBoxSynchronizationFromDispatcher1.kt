/*
 * Copies the current attendance box availability into the preference that decides whether the
 * daily guide tips are shown.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object AttendanceBoxSynchronizationFromDispatcher1 : () -> Unit {
    override fun invoke() {
        PrefRepository.Tips.setShowAttendanceBoxDailyGuideTips(AppDataStore.AttendanceBox.isAvailable)
    }
}
