/*
 * Defines how a feed remote config record is stored and read back for a unit id: save completes
 * once the record is written, and load emits the stored record.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId
import io.reactivex.Single
import io.reactivex.Completable

interface FeedRemoteConfigWritableDataSource {
    /**
     * 가져온 Config 값을 저장한다.
     */
    fun save(
        @UnitId unitId: String,
        configRecord: FeedRemoteConfigRecord
    ): Completable

    /**
     * 저장된 Config 값을 불러온다.
     */
    fun load(@UnitId unitId: String): Single<FeedRemoteConfigRecord>
}
