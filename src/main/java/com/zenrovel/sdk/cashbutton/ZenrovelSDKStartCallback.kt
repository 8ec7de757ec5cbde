/*
 * Chooses where start leads, checking SDK state in a fixed order: inspection first, then
 * cash-button exposure, then a non-guest account, and otherwise failure.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.cashbutton.CashButtonMainActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMoreMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.inspection.InspectionActivity
import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKStartCallback(
    private val activity: Activity,
    private val buttonCallback: ICashButtonCallback?,
    private val channelingCallback: ICashButtonChannelingCallback?
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(loginResult: Boolean) {
        // Only the first true branch runs. For example, if inspecting and isCashButton are both
        // true, only InspectionActivity opens and neither callback is called.
        when {
            // 1. isInspection?
            (ZenrovelSDK.inspecting) -> {
                InspectionActivity.start(activity)
            }

            // 2. is SDKExpose?
            (ZenrovelSDK.isCashButton) -> {
                // A custom button opens CashButtonMainActivity. Otherwise a new CashButtonLayout
                // is given to buttonCallback.
                if (ZenrovelSDK.useCustomCashButton) {
                    CashButtonMainActivity.start(activity)
                } else {
                    // With a safe call, the layout is not built at all when buttonCallback is
                    // null.
                    buttonCallback?.onSuccess(
                        CashButtonLayout(activity, false, buttonCallback)
                    )
                }
            }

            // 3. is login verify?
            (PrefRepository.Account.getProviderType() != UserProviderType.GUEST) -> {
                // Any provider type other than GUEST opens the CashMore screen first and then
                // reports success.
                CashMoreMainActivity.start(activity)
                channelingCallback?.onSuccess()
            }

            else -> {
                // Reached only by a GUEST account when neither inspection nor cash-button mode is
                // active.
                channelingCallback?.onFailure()
            }
        }
    }
}
