/*
 * Declares the source of the auto-refresh switch, read asynchronously.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.domain.repository

import io.reactivex.Single

internal interface RemoteConfigRepository {
    fun isAutoRefreshEnabled(): Single<Boolean>
}
