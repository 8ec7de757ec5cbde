/*
 * Groups news network behaviors around one BehaviorContext.
 */
package com.zenrovel.cashblock.business.data.behavior.service.news

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.news.contract.news.RetrieveList

object NewsBehavior {

    //region [news] news
    class News internal constructor(private val behaviorContext: BehaviorContext) {

        //region [news] list
        val retrieveList: RetrieveList by lazy {
            RetrieveList(behaviorContext)
        }
        //endregion
    }
    //endregion
}
