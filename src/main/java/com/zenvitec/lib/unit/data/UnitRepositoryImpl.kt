/*
 * Implements UnitRepository with a network fetch that fills the in-memory cache and an immediate
 * read of that cache.
 */
package com.zenvitec.lib.unit.data

import com.zenvitec.lib.apiclient.api.UnitServiceApi
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper
import com.zenvitec.lib.unit.data.mapper.UnitMapper
import com.zenvitec.lib.unit.domain.UnitRepository
import com.zenvitec.lib.unit.domain.model.BenefitUnit
import com.zenvitec.lib.unit.domain.model.UnitException
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * A fetched unit is kept in memory; a failed fetch comes back as a UnitException with its kind.
 */
class UnitRepositoryImpl(
    private val unitServiceApi: UnitServiceApi,
    private val localDataSource: UnitLocalDataSource,
    private val ioScheduler: Scheduler,
    private val unitMapper: UnitMapper,
    private val errorTypeMapper: ErrorTypeMapper,
) : UnitRepository {
    /**
     * The call is subscribed on ioScheduler; the response is mapped with the requested id as
     * fallback and stored only on success, and an error from the call, the mapping or the save is
     * wrapped, e.g. an HTTP 404 becomes UnitException with NOT_FOUND.
     */
    override fun fetchUnit(unitId: String): Single<BenefitUnit> =
        unitServiceApi.getUnit(unitId)
            .subscribeOn(ioScheduler)
            .map { unitMapper.transform(unitId, it) }
            .doOnSuccess(localDataSource::saveUnit)
            .onErrorResumeNext { error: Throwable -> Single.error(UnitException(errorTypeMapper.transform(error), error)) }

    /**
     * Reads only the cache, so it gives null until a fetch of that id has succeeded.
     */
    override fun getUnit(unitId: String): BenefitUnit? = localDataSource.getUnit(unitId)
}
