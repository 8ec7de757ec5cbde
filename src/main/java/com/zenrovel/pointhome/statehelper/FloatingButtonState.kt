/*
 * Publishes the floating button's coin state as a StateFlow and refreshes it on demand.
 * buttonProfileRequest sets Loading at once, then on an IO coroutine takes either the channeling
 * path or the validated bearer path. It fetches the coin and publishes Success or Error. Every
 * exception is caught, so a finished request never leaves Loading behind. Each call launches its
 * own coroutine, so when calls overlap the last one to finish sets the final value.
 */
package com.zenrovel.pointhome.statehelper

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.core.utils.error.PointHomeErrorUnit
import com.zenrovel.pointhome.network.entity.ButtonFunctions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The floating button's coin state: Loading while the button's coin is requested, then Success
 * with the coin and the button's look, or Error.
 */
class FloatingButtonState internal constructor() {

    sealed class CoinState {
        object Loading : CoinState()
        class Success(val coinValue: String, val colorRes: String, val iconRes: String) : CoinState()
        class Error(val error: PointHomeError) : CoinState()
    }

    private val _coinState = MutableStateFlow<CoinState>(CoinState.Loading)
    val coinState: StateFlow<CoinState> = _coinState.asStateFlow()

    /**
     * Asks for the coin again. A channeling session (host user key) uses the app's BASIC
     * credentials; otherwise the session is validated first and the bearer request is made.
     */
    fun buttonProfileRequest() {
        // Set before the launch so collectors see Loading right away, replacing any earlier
        // Success or Error.
        _coinState.value = CoinState.Loading
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val coin = if (PointHomeSDK.sessionData.isChanneling) {
                    ButtonFunctions.getCoinWithChanneling()
                } else {
                    var validateError: PointHomeError? = null
                    // Collects the whole flow. Each failed result overwrites validateError,
                    // falling back to a generic EXCEPTION error when the result carries none.
                    PointHomeDataValidate.handleResultRequests().collect { result ->
                        if (!result.isSuccess) validateError = result.error ?: PointHomeError.of(PointHomeErrorUnit.EXCEPTION)
                    }
                    // Throwing here skips getCoin and lets the catch below publish the validation
                    // error.
                    validateError?.let { throw it }
                    ButtonFunctions.getCoin()
                }
                _coinState.value = CoinState.Success(coin.cash, coin.colorRes, coin.iconRes)
            } catch (e: PointHomeError) {
                // PointHomeError is caught first so its own code reaches the state; anything else
                // is logged and mapped to EXCEPTION.
                _coinState.value = CoinState.Error(e)
            } catch (e: Exception) {
                LogTracer.e { "FloatingButtonState :: buttonProfileRequest Exception $e" }
                _coinState.value = CoinState.Error(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
            }
        }
    }
}
