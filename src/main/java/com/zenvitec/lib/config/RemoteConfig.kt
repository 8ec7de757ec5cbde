/*
 * Reads remote configuration values for one unit and keeps them up to date. At construction a
 * Dagger component injects the use case, and then an update is started at once. After that, each
 * typed getter asks the use case for a key under the unit id from ConfigParams and returns the
 * given default when the value is missing. update, fetchConfigs and isUpdateRequired pass the same
 * params or unit id to the use case.
 */
package com.zenvitec.lib.config

import android.annotation.SuppressLint
import android.content.Context
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.domain.ConfigModule
import com.zenvitec.lib.config.domain.ConfigUseCase
import com.zenvitec.lib.config.domain.DaggerConfigComponent
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single

@SuppressLint("CheckResult")
class RemoteConfig(context: Context, private val configParams: ConfigParams) {
    /**
     * Read through ConfigParams each time, which resolved it to "0" when no unit id was given.
     */
    private val unitId: String
        get() = configParams.unitId

    internal lateinit var useCase: ConfigUseCase

    /**
     * Injection has to come before update(), because update reads useCase, and a lateinit read
     * before it is set throws.
     */
    init {
        DaggerConfigComponent.builder()
            .configModule(
                ConfigModule(
                    context.applicationContext,
                    configParams
                )
            )
            .build()
            .inject(this)

        // A fire-and-forget refresh. Its failure is logged by doOnError in update() and then
        // ignored here, so construction never fails because of the network.
        update().subscribe(
            { },
            { _ -> }
        )
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return useCase.getBoolean(unitId, key, defaultValue)
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        return useCase.getDouble(unitId, key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return useCase.getLong(unitId, key, defaultValue)
    }

    fun getString(key: String, defaultValue: String): String {
        return useCase.getString(unitId, key, defaultValue)
    }

    /**
     * Callers may subscribe again to force another refresh. The log calls run once per
     * subscription.
     */
    fun update(): Completable {
        return useCase.update(configParams)
            .doOnComplete { BuzzLog.i("RemoteConfig", "update remote config successfully") }
            .doOnError { BuzzLog.e("RemoteConfig", "error", it) }
    }

    fun fetchConfigs(): Single<Config> {
        return useCase.fetchConfigs(unitId)
    }

    /**
     * A fixed string, not read from ConfigParams.sdkVersion.
     */
    fun getSdkVersion(): String {
        return "2.33.0"
    }

    fun isUpdateRequired(): Boolean {
        return useCase.isUpdateRequired(configParams)
    }
}
