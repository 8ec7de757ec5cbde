/*
 * Fetches a page of news items through the news behavior, passing along the paging values and
 * device identifiers, and delivers the result to the caller's callback via sendResponse.
 */
package com.zenrovel.cashblock.business.data.interact.service.news

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.news.NewsBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.news.entity.NewsMainData

object NewsInteractor {
    class News(
        blockContext: Context,
        val blockConfig: IBlockConfig
    ) : InteractDataContract(blockContext, blockConfig) {
        private val behavior: NewsBehavior.News by lazy {
            NewsBehavior.News(behaviorContext)
        }

        /**
         * limit defaults to 50 and comes before the required parameters, so a caller who omits it
         * must name adid, androidId and response.
         */
        fun retrieveList(
            limit: Int = 50,
            adid: String,
            androidId: String,
            lastID: String? = null,
            response: ((InteractDataResult<List<NewsMainData>>) -> Unit)
        ) {
            // The argument order differs from the signature: lastID goes second, ahead of adid and
            // androidId, and a null lastID is passed on unchanged.
            behavior.retrieveList.invoke(limit, lastID, adid, androidId) { data ->
                data.sendResponse(response)
            }
        }
    }
}
