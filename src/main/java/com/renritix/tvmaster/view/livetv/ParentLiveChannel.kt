/*
 * A category group in the live-TV list that holds its channel rows and an expand flag, which
 * starts true. Equality and hashing include the mutable children and isExpanded, so changing
 * either one changes the hash.
 */
package com.renritix.tvmaster.view.livetv

class ParentLiveChannel(val categoryName : String) {
    val children = ArrayList<ChildLiveChannel>()
    /**
     * The parent holder shows this flag as the thumbnail's selected state.
     */
    var isExpanded = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParentLiveChannel) return false

        if (categoryName != other.categoryName) return false
        if (children != other.children) return false
        if (isExpanded != other.isExpanded) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categoryName.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + isExpanded.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParentLiveChannel(categoryName=$categoryName, children=$children, isExpanded=$isExpanded)"
    }

}
