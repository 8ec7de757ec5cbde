/*
 * Channel entry inside a group; parentIndex links it to its group, while selected, star and
 * foundState change at runtime.
 */
package com.renritix.tvmaster.view.channelmanage

data class ChildChannel(
    val name: String = "",
    val names: String = "",
    val no: String = "",
    val id: String = "",
    var selected: Boolean = false,
    var star: Boolean = false,
    val parentIndex: Int = 0,
    var foundState: Int = -1,
    val liveTV: Int = 0
)
