/*
 * Channel group that owns its children list; setChildrenSelected sets selection on every child and
 * also clears the star on each one when deselecting.
 */
package com.renritix.tvmaster.view.channelmanage

data class ParentChannel(
        var name: String,
        var isExpanded: Boolean,
        var children: ArrayList<ChildChannel>
) {
    fun setChildrenSelected(isSelected: Boolean) {
        for (child in children) {
            child.selected = isSelected
            if (!isSelected) {
                child.star = false
            }
        }
    }
}
