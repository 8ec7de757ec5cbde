/*
 * Sends one request to a tracker or beacon url and completes without a value.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import io.reactivex.Completable

interface EventUrlRepository {
    fun request(url: String): Completable
}
