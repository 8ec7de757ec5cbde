/*
 * Forwards click-count increments and reads directly to the injected datasource, with no logic of
 * its own.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAdClickCountDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAdClickCountRepository

internal class ExternalAuthAdClickCountRepositoryImpl(
    private val datasource: ExternalAuthAdClickCountDatasource
) : ExternalAuthAdClickCountRepository {
    override fun incrementAdClickCount() {
        datasource.incrementAdClickCount()
    }

    /**
     * With ExternalAuthAdClickCountLocalDatasource this returns 0 before the first increment.
     */
    override fun loadAdClickCount(): Long {
        return datasource.loadAdClickCount()
    }
}
