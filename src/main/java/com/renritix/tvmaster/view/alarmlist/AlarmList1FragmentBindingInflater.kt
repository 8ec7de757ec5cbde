/*
 * Wraps FragmentAlarmListBinding.inflate in a function object, so a fragment can inflate its list
 * layout through one shared instance.
 */
package com.renritix.tvmaster.view.alarmlist

import android.view.LayoutInflater
import android.view.ViewGroup

import com.renritix.tvmaster.databinding.FragmentAlarmListBinding

class AlarmList1FragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlarmListBinding {
    companion object {
        /**
         * It holds no state, so every caller can share this one instance.
         */
        val instance = AlarmList1FragmentBindingInflater()
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAlarmListBinding {
        return FragmentAlarmListBinding.inflate(inflater, parent, attachToParent)
    }
}
