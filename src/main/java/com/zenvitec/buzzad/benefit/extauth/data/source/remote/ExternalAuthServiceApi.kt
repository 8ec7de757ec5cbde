package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The external auth server (ServerUrlSettings' AUTH host): the user's linked account and whether
 * an auth provider (e.g. "naverpay") has granted access.
 */
internal interface ExternalAuthServiceApi {
    @GET("v1/account")
    fun getAccount(): Single<GetAccountResponse>

    @GET("v1/providers/{authProviderKey}/authorization")
    fun getAccountAuthorizationState(@Path("authProviderKey") authProviderKey: String): Single<GetAccountAuthorizationStateResponse>
}
