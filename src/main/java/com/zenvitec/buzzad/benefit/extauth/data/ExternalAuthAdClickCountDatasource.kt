/*
 * Counter contract for ad clicks while unlinked, read back as a Long and resettable.
 */
package com.zenvitec.buzzad.benefit.extauth.data

/**
 * How many ads were clicked while no external account was linked.
 */
internal interface ExternalAuthAdClickCountDatasource {
    fun incrementAdClickCount()

    fun loadAdClickCount(): Long

    fun resetAdClickCount()
}
