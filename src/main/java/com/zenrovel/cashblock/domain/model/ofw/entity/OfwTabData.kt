/*
 * Describes one tab by ID, name, list type (MIX by default), sort position and section IDs.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

data class OfwTabData(
    val tabId: String = "",
    val tabName: String = "",
    val listType: Int = OfwListType.MIX.value,
    val sortOrder: Int = 0,
    val sectionIDList: List<String> = listOf()
)
