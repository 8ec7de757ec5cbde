/*
 * Groups support-area operations by topic (popups, notices and contact) into classes that each
 * take a BehaviorContext. Each class exposes one lazily created contract object per operation, and
 * every contract receives the context its group was built with.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact.PostContactReward
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact.RetrieveContactRequireMessage
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact.RetrieveContactRewardList
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice.RetrieveNotice
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice.RetrieveNoticeList
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.popup.RetrievePopups

internal object SupportDataBehavior {

    class Popups constructor(behaviorContext: BehaviorContext) {

        /**
         * by lazy builds the contract on first access and returns that same instance afterwards;
         * the default lazy mode synchronizes creation across threads.
         */
        val retrievePopups by lazy { RetrievePopups(behaviorContext) }
    }

    class Notice constructor(behaviorContext: BehaviorContext) {

        val retrieveNoticeList by lazy { RetrieveNoticeList(behaviorContext) }
        val retrieveNotice by lazy { RetrieveNotice(behaviorContext) }
    }

    /**
     * These are three separate lazy contracts, so using only one of them never constructs the
     * other two.
     */
    class Contact constructor(behaviorContext: BehaviorContext) {

        val retrieveContactRequireMessage by lazy { RetrieveContactRequireMessage(behaviorContext) }
        val retrieveContactRewardList by lazy { RetrieveContactRewardList(behaviorContext) }
        val postContactReward by lazy { PostContactReward(behaviorContext) }
    }
}
