/*
 * Writes the given ConfigUseCase into the useCase property of a RemoteConfig that already exists.
 */
package com.zenvitec.lib.config

import com.zenvitec.lib.config.domain.ConfigUseCase

internal object RemoteConfig_MembersInjector {
    @JvmStatic
    fun injectUseCase(instance: RemoteConfig, useCase: ConfigUseCase) {
        instance.useCase = useCase
    }
}
