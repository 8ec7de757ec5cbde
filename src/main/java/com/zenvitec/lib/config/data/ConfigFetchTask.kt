/*
 * Runs one blocking config fetch as a plain function and turns the reply into a Config. An
 * IOException leads to another immediate try, and any other error ends the call at once.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.domain.model.Config
import com.zenvitec.lib.config.domain.model.ConfigRequest
import java.io.IOException

/**
 * Fetches the unit's configs from the server (blocking) and maps them; a failed fetch is tried
 * again up to [retryCount] more times.
 */
internal class ConfigFetchTask(
    private val configRequest: ConfigRequest,
    private val configServiceApi: ConfigServiceApi,
    private val mapper: ConfigMapper,
    private val retryCount: Int,
) : () -> Config {
    override fun invoke(): Config {
        var attempt = 0
        while (true) {
            try {
                val response = configServiceApi.listConfigs(
                    configRequest.appId,
                    configRequest.unitId,
                    configRequest.ifa,
                    configRequest.sdkVersion,
                    configRequest.sdkName,
                )
                // A reply with no configs value is mapped as empty instead of failing.
                return mapper.transform(response.configs.orEmpty())
            } catch (e: IOException) {
                // attempt is compared before it is increased. With retryCount 2, failures at
                // attempts 0 and 1 loop, and the third failure (2 >= 2) is rethrown, so the server
                // is called at most three times.
                if (attempt++ >= retryCount) throw e
            }
        }
    }
}
