/*
 * Wraps app-level data behaviors in two entry points: App forwards event logs with no reply, and
 * Settings fetches setting data and passes the behavior's result, with the caller's callback, to
 * the inherited sendResponse. Each class builds its behavior lazily from the inherited
 * behaviorContext.
 */
package com.zenrovel.cashblock.business.data.interact.service.app

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.app.AppDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.app.entity.SettingData

object AppInteractor {
    class App internal constructor(
        private val context: Context,
        private val blockConfig: IBlockConfig,
    ) : InteractDataContract(context, blockConfig) {

        /**
         * Created on the first call through Kotlin's default synchronized lazy, so constructing
         * App does no behavior setup.
         */
        private val behavior: AppDataBehavior.App by lazy { AppDataBehavior.App(behaviorContext) }

        fun postEventLog(
            eventKey: String,
            eventParam: HashMap<String, Any>? = null
        ) {
            // There is no callback here, so callers get no result or error back from posting an
            // event.
            behavior.postEventLog(eventKey, eventParam)
        }
    }

    class Settings internal constructor(
        private val context: Context,
        private val blockConfig: IBlockConfig,
    ) : InteractDataContract(context, blockConfig) {

        private val behavior: AppDataBehavior.Settings by lazy { AppDataBehavior.Settings(behaviorContext) }

        fun retrieveSettings(
            keys: List<String>? = null,
            response: (InteractDataResult<SettingData>) -> Unit
        ) {
            behavior.retrieveSetting(keys) { behaviorResult ->
                sendResponse(behaviorResult, response)
            }
        }
    }
}
