/*
 * Storage contract for the linked external account's id; loading may return null.
 */
package com.zenvitec.buzzad.benefit.extauth.data

/**
 * The id of the linked external account, kept on the device.
 */
internal interface ExternalAuthAccountIdDatasource {
    fun saveAccountId(accountId: String)

    fun loadAccountId(): String?

    fun resetAccountId()
}
