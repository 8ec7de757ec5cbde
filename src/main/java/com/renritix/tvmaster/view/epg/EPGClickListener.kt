/*
 * Declares the callbacks that EPG views report through. These are channel taps, program taps and
 * long presses, each with a position, and taps on empty space.
 */
package com.renritix.tvmaster.view.epg

import com.renritix.tvmaster.model.http.Channel
import com.renritix.tvmaster.model.http.Program

interface EPGClickListener {
    fun onChannelClick(position: Int, channel: Channel)
    fun onProgramClick(position: Int, program: Program)
    fun onEmptyAreaClick()
    fun onProgramLongClick(position: Int, program: Program)
}
