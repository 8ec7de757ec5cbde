/*
 * Supplies the raw external auth account response as a single-emission RxJava Single.
 */
package com.zenvitec.buzzad.benefit.extauth.data

import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse

import io.reactivex.Single

internal interface ExternalAuthAccountDatasource {
    fun getAccount(): Single<GetAccountResponse>
}
