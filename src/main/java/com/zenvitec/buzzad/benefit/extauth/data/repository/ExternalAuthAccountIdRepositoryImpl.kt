/*
 * Backs the domain account-id repository with the device datasource and adds no caching or checks
 * of its own, so each call goes to the datasource.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository

/**
 * A pass-through to the device datasource.
 */
internal class ExternalAuthAccountIdRepositoryImpl(
    private val datasource: ExternalAuthAccountIdDatasource
) : ExternalAuthAccountIdRepository {
    override fun saveAccountId(accountId: String) = datasource.saveAccountId(accountId)

    /**
     * Returns whatever the datasource gives, null included.
     */
    override fun loadAccountId(): String? = datasource.loadAccountId()

    override fun resetAccountId() = datasource.resetAccountId()
}
