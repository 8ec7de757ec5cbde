/*
 * Specialises the shared SnackBarManager for one external-auth provider by supplying only a
 * provider name and a point-history page address. The context and the two use cases that load the
 * current provider and the account id are passed unchanged to the base constructor, and the two
 * overridden properties are the only behaviour added here.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.naverpay

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.BuzzAdBenefitExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.provider.SnackBarManager

class NaverpaySnackBarManager(
    context: Context,
    loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase,
    loadExternalAuthAccountIdUseCase: LoadExternalAuthAccountIdUseCase
) : SnackBarManager(
    context,
    loadExternalAuthCurrentProviderUseCase,
    loadExternalAuthAccountIdUseCase,
) {
    /**
     * Read from the NAVERPAY entry of BuzzAdBenefitExternalAuthProvider on each access, so it
     * always matches that enum's value.
     */
    override val providerName: String
        get() = BuzzAdBenefitExternalAuthProvider.NAVERPAY.providerName
    override val pointHistoryUrl: String
        get() = NAVERPAY_POINT_HISTORY_URL

    private companion object {
        /**
         * Fixed page address exposed through pointHistoryUrl; private const keeps it a
         * compile-time constant.
         */
        private const val NAVERPAY_POINT_HISTORY_URL = "https://m.pay.naver.com/o/point?tabMenu=POINT_TOTAL"
    }
}
