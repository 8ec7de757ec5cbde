/*
 * Gives the pop screen one entry point for the custom preview message. It refreshes the config for
 * the injected unit and answers whether the message may be shown at a given time. It returns the
 * message's icon, landing URL and text, and records impressions, clicks and the last shown time.
 * Every call goes straight to the repository, which holds the rules and the stored state.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig

internal class CustomPreviewMessageUseCase(
    @PopUnitId
    private val unitId: String,
    private val repository: CustomPreviewMessageRepository
) {
    val TAG = "CustomPreviewMsgApiUseCase"

    fun isValidPeriodAndTime(
        timestampInMillis: Long,
        customPreviewMessageConfig: CustomPreviewMessageConfig,
    ): Boolean {
        return repository.isValidPeriodAndTime(timestampInMillis, customPreviewMessageConfig)
    }

    fun updateConfig() {
        // Fetches only when the repository says so; otherwise the stored config stays as it is.
        if (repository.shouldUpdate()) {
            val onFetchedListener = object : CustomPreviewMessageRepository.OnFetchedListener {
                override fun onSuccess(customPreviewMessageConfig: CustomPreviewMessageConfig?) {
                    // The config may be null and is saved as given, with no check here.
                    repository.saveConfig(customPreviewMessageConfig)
                }
            }

            repository.fetchConfig(unitId, onFetchedListener)
        }
    }

    fun canShowCustomPreviewMessage(timestampInMillis: Long): Boolean {
        return repository.canShowCustomPreviewMessage(timestampInMillis)
    }

    fun getCustomPreviewMessageConfig(): CustomPreviewMessageConfig? {
        return repository.customPreviewMessageConfig
    }

    fun getIconUrl(): String? {
        return repository.getIconUrl()
    }

    fun getLandingUrl(): String? {
        return repository.getLandingUrl()
    }

    fun getMessage(): String? {
        return repository.getMessage()
    }

    fun increaseClickCount() {
        repository.increaseClickCount()
    }

    fun increaseImpressionCount() {
        repository.increaseImpressionCount()
    }

    fun resetFrequencyCappingCountIfNeeded() {
        repository.resetFrequencyCappingCountIfNeeded()
    }

    fun setLastShownTime(lastShownTime: Long) {
        repository.saveLastShownTime(lastShownTime)
    }
}
