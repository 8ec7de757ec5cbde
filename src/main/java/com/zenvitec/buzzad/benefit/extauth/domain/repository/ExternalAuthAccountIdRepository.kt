/*
 * Stores, reads and clears the linked account's id; the read may return null.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

interface ExternalAuthAccountIdRepository {
    fun saveAccountId(accountId: String)

    fun loadAccountId(): String?

    fun resetAccountId()
}
