/*
 * Provides the base for data interactors: it connects the behavior layer to IBlockConfig and to
 * the event bus. Subclasses get a BehaviorContext whose verifier reads app id, secret, metadata,
 * session type and token from the config. Server-side conditions are routed either to session
 * clearing or to bus events. The sendResponse helpers convert a BehaviorResult into an
 * InteractDataResult for the caller's callback.
 */
package com.zenrovel.cashblock.business.data.interact.basement

import android.content.Context

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.domain.basement.block.BlockSessionType
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.basement.entity.BlockDataBehaviorVerifier

abstract class InteractDataContract(
    private val blockContext: Context,
    private val blockConfig: IBlockConfig
) {
    /**
     * The bus is obtained only on first use, for example when a verifier action posts an event.
     */
    val interactEventBus: InteractEventBus by lazy {
        InteractEventBus.instance(blockContext)
    }

    /**
     * Every property is a getter, so each read returns the current config values, such as a
     * refreshed access token.
     */
    private val blockDataBehaviorVerifier = object : BlockDataBehaviorVerifier() {
        override val appId: String
            get() = blockConfig.appId

        override val appSecret: String
            get() = blockConfig.appSecret

        override val metaData: String
            get() = blockConfig.metaData

        override val sessionType: BlockSessionType
            get() = blockConfig.blockSessionType

        override val token: String
            get() = blockConfig.accessToken

        // The action passed here posts the closed event. When it runs is decided by
        // clearBlockSession.
        override fun actionServiceClosed() {
            blockConfig.clearBlockSession(ServiceClosedAction(this@InteractDataContract))
        }

        override fun actionForbidden() {
            interactEventBus.postForbidden()
        }

        override fun actionInspection() {
            interactEventBus.postInspection()
        }

        // This works like actionServiceClosed, but posts the unauthorized event instead.
        override fun actionUnauthorized() {
            blockConfig.clearBlockSession(UnauthorizedAction(this@InteractDataContract))
        }
    }

    /**
     * This is read once at construction. Unlike the verifier getters, it does not follow later
     * changes to the session type.
     */
    val behaviorBlockServiceId: String = blockConfig.blockSessionType.value

    /**
     * A new BehaviorContext is built on each access. All of them share the same verifier.
     */
    val behaviorContext: BehaviorContext
        get() = BehaviorContext(blockContext, blockConfig.appId, blockDataBehaviorVerifier)

    /**
     * Success keeps its payload, while Failure is reduced to its status, error code and message.
     */
    fun <T> sendResponse(
        result: BehaviorResult<T>,
        response: (interactResult: InteractDataResult<T>) -> Unit
    ) {
        when (result) {
            is BehaviorResult.Success -> response(sendSuccess(success = result))
            is BehaviorResult.Failure -> response(sendFailure(failure = result))
        }
    }

    /**
     * The extension compiles to the same JVM signature as the member above, so it needs a
     * different JVM name.
     */
    @JvmName("sendResponseOf")
    fun <T> BehaviorResult<T>.sendResponse(response: (interactResult: InteractDataResult<T>) -> Unit) =
        sendResponse(this, response)

    /**
     * A failure carries no payload, so its result type R can be changed to any T.
     */
    fun <T, R> sendFailure(failure: BehaviorResult.Failure<R>): InteractDataResult.Failure<T> {
        return InteractDataResult.postFailure(
            status = failure.statusCode,
            error = failure.errorCode,
            message = failure.message
        )
    }

    fun <T> sendSuccess(success: BehaviorResult.Success<T>): InteractDataResult.Success<T> {
        return InteractDataResult.postSuccess(success.contract)
    }
}
