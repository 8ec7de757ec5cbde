/*
 * Declares three GET calls that Retrofit turns into requests on the base URL set in ExtauthModule;
 * each returns an RxJava 2 Single that emits one parsed response or an error.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAuthProvidersResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The external auth server (ServerUrlSettings' AUTH host): the user's linked account, whether
 * an auth provider (e.g. "naverpay") has granted access, and the providers one can link with the
 * page that links each (which comes back to returnUrl).
 */
internal interface ExternalAuthServiceApi {
    /**
     * The paths have no leading slash, so they resolve under the base URL's path, which
     * ExtauthModule always ends with one slash.
     */
    @GET("v1/account")
    fun getAccount(): Single<GetAccountResponse>

    /**
     * The key fills the path segment, and Retrofit URL-encodes it.
     */
    @GET("v1/providers/{authProviderKey}/authorization")
    fun getAccountAuthorizationState(@Path("authProviderKey") authProviderKey: String): Single<GetAccountAuthorizationStateResponse>

    @GET("v1/providers")
    fun getAuthProviders(@Query("return_url") returnUrl: String): Single<GetAuthProvidersResponse>
}
