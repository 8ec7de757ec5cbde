/*
 * Converts the authorization-state response into the domain AccountAuthorizationState, carrying
 * success over as granted and the message unchanged.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model.mapper

import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import com.zenvitec.buzzad.benefit.extauth.domain.model.AccountAuthorizationState

internal class GetAccountAuthorizationStateResponseDataMapper {
    /**
     * Holds no state, so creating a new mapper for each call, as the repository does, gives the
     * same result.
     */
    fun transform(accountAuthorizationStateResponse: GetAccountAuthorizationStateResponse) : AccountAuthorizationState {
        return AccountAuthorizationState(
            granted = accountAuthorizationStateResponse.success,
            message = accountAuthorizationStateResponse.message
        )
    }
}
