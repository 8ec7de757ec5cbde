package com.zenvitec.buzzad.benefit.pop.preview.data

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig

/** Where a unit's custom preview message config comes from (the server) or is kept (locally). */
internal interface CustomPreviewMessageConfigDataSource {
    interface OnFetchedListener {
        fun onSuccess(customPreviewMessageConfig: CustomPreviewMessageConfig)
        fun onFail()
    }

    fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig)

    fun deleteConfig()

    fun loadConfig(): CustomPreviewMessageConfig?

    fun fetchConfig(unitId: String, onUpdatedListener: OnFetchedListener)
}
