/*
 * Wraps the mission data behavior for two calls: posting an action for a mission and fetching a
 * mission by ID. Each call forwards its arguments to the behavior and passes the behavior's result
 * to sendResponse together with the caller's callback.
 */
package com.zenrovel.cashblock.business.data.interact.service.mission

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.mission.MissionDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.mission.entity.MissionData

object MissionInteractor {
    class Mission(
        private val blockContext: Context,
        private val blockConfig: IBlockConfig
    ) : InteractDataContract(blockContext, blockConfig) {
        /**
         * Created from behaviorContext on first use, not when the interactor is constructed.
         */
        private val behavior: MissionDataBehavior.Mission by lazy {
            MissionDataBehavior.Mission(behaviorContext)
        }

        fun postAction(
            missionId: String,
            actionValue: Int,
            response: ((InteractDataResult<MissionData>) -> Unit)
        ) {
            // postAction is a function-typed member, so it is called through invoke.
            behavior.postAction.invoke(missionId, actionValue) {
                it.sendResponse(response)
            }
        }

        fun retrieveMission(
            missionId: String,
            response: ((InteractDataResult<MissionData>) -> Unit)
        ) {
            // Fetches through retrieveUser, but the result is still typed as MissionData.
            behavior.retrieveUser(missionId) {
                it.sendResponse(response)
            }
        }


    }
}
