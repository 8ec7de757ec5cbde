/*
 * Entry point for publisher data calls: Publisher keeps a BehaviorContext and lazily builds one
 * RetrieveInitializer that shares it.
 */
package com.zenrovel.cashblock.business.data.behavior.service.publisher

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.publisher.contract.RetrieveInitializer

internal object PublisherDataBehavior {

    //region [publisher] publisher
    class Publisher internal constructor(private val behaviorContext: BehaviorContext) {

        /**
         * Created once on first access and reused afterward.
         */
        val retrieveInitializer: RetrieveInitializer by lazy {
            RetrieveInitializer(behaviorContext)
        }
    }
    //endregion
}
