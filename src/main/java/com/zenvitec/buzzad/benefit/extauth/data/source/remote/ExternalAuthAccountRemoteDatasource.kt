/*
 * Fetches the account from the remote service by handing each call to the API and returning its
 * Single with no mapping or retry.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import io.reactivex.Single

internal class ExternalAuthAccountRemoteDatasource(private val api: ExternalAuthServiceApi) :
    ExternalAuthAccountDatasource {
    override fun getAccount(): Single<GetAccountResponse> {
        return api.getAccount()
    }
}
