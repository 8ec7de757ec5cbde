/*
 * Fetches whole configs through a worker and delivers the results on the given scheduler. The
 * secondary constructor builds a ConcurrentOneWorker around a ConfigFetchTask made from the
 * request, API and mapper. Only getAllConfig is supported; the other two operations throw.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.data.worker.ConcurrentOneWorker
import com.zenvitec.lib.config.data.worker.DefaultWorker
import com.zenvitec.lib.config.domain.model.Config
import com.zenvitec.lib.config.domain.model.ConfigRequest
import io.reactivex.Single
import io.reactivex.Scheduler

internal class ConfigRemoteDataSource(private val scheduler: Scheduler, private val worker: DefaultWorker<Config>) : ConfigDataSource {

    constructor(
        configServiceApi: ConfigServiceApi,
        scheduler: Scheduler,
        configRequest: ConfigRequest,
        mapper: ConfigMapper
    ) : this(
        scheduler,
        ConcurrentOneWorker(
            ConfigFetchTask(
                configRequest,
                configServiceApi,
                mapper,
                0
            )
        )
    )

    override fun getAllConfig(unitId: String): Single<Config> {
        // unitId is not used here, because what is fetched is fixed by the ConfigRequest given at
        // construction. observeOn only moves delivery of results and errors to the scheduler.
        return worker.run().observeOn(scheduler)
    }

    override fun getValue(unitId: String, key: String): String? {
        throw RuntimeException("Get config value for key for remote data source is not implemented.")
    }

    override fun updateConfig(unitId: String, config: Config) {
        throw RuntimeException("Update config for remote data source is not implemented.")
    }

    companion object {
        private const val TAG = "ConfigRemoteDataSource"
    }
}
