/*
 * Groups two holders that share one BehaviorContext and build their call objects lazily.
 * PostEventLog or RetrieveSetting is created on first access and then reused for the life of that
 * holder instance.
 */
package com.zenrovel.cashblock.business.data.behavior.service.app

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.app.contract.PostEventLog
import com.zenrovel.cashblock.business.data.behavior.service.app.contract.settings.RetrieveSetting

object AppDataBehavior {
    class App(private val behaviorContext: BehaviorContext) {
        val postEventLog: PostEventLog by lazy { PostEventLog(behaviorContext) }
    }

    class Settings(private val behaviorContext: BehaviorContext) {
        val retrieveSetting: RetrieveSetting by lazy { RetrieveSetting(behaviorContext) }
    }
}
