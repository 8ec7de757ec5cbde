/*
 * Fetches the custom preview message config for a unit over HTTP with Retrofit and reports the
 * outcome through the listener. Its save, delete and load methods throw IllegalStateException,
 * because storage belongs to the local source.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote

import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CustomPreviewMessageConfigRemoteDataSource(
    private val customPreviewMessageHttpClient: CustomPreviewMessageHttpClient,
) : CustomPreviewMessageConfigDataSource {
    override fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig) {
        throw IllegalStateException("Can't saveConfig")
    }

    override fun deleteConfig() {
        throw IllegalStateException("Can't deleteConfig")
    }

    override fun loadConfig(): CustomPreviewMessageConfig? {
        throw IllegalStateException("Can't fetchConfig")
    }

    override fun fetchConfig(
        unitId: String,
        onUpdatedListener: CustomPreviewMessageConfigDataSource.OnFetchedListener
    ) {
        // enqueue runs the request asynchronously, so this method returns before either callback
        // fires.
        customPreviewMessageHttpClient.fetchConfig(unitId).enqueue(object : Callback<CustomPreviewMessageConfig> {
            override fun onResponse(
                call: Call<CustomPreviewMessageConfig>,
                response: Response<CustomPreviewMessageConfig>
            ) {
                if (response.isSuccessful) {
                    onUpdatedListener.onSuccess(response.body())
                } else {
                    // An HTTP error such as 404 is still reported as onSuccess, with null, so the
                    // listener sees it the same as a successful response with an empty body.
                    onUpdatedListener.onSuccess(null)
                }
            }

            override fun onFailure(call: Call<CustomPreviewMessageConfig>, t: Throwable) {
                // Only transport failures, where no response arrived, reach onFail.
                onUpdatedListener.onFail()
            }
        })
    }
}
