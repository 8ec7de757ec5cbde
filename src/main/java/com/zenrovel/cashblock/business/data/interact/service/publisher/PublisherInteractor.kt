/*
 * Requests publisher initialization data from the publisher behavior, given the publisher ID, app
 * key and AAID, and passes the result to the caller through sendResponse.
 */
package com.zenrovel.cashblock.business.data.interact.service.publisher

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.publisher.PublisherDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.publisher.entity.PublisherData

object PublisherInteractor {
    class Publisher(
        private val context: Context,
        private val blockConfig: IBlockConfig
    ) : InteractDataContract(context, blockConfig) {
        /**
         * Created lazily from behaviorContext on the first retrieveInitialize call.
         */
        private val behavior: PublisherDataBehavior.Publisher by lazy {
            PublisherDataBehavior.Publisher(behaviorContext)
        }

        fun retrieveInitialize(
            publisherID: String,
            publisherAppKey: String,
            publisherAAID: String,
            response: ((InteractDataResult<PublisherData>) -> Unit)
        ) {
            // retrieveInitializer is a function-typed member that receives the three identifiers
            // in the same order they arrive here.
            behavior.retrieveInitializer.invoke(publisherID, publisherAppKey, publisherAAID) {
                it.sendResponse(response)
            }
        }
    }
}
