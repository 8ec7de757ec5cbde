/*
 * Shows the pop again for the configured pop unit, but only if the user has it enabled and granted
 * permission. It reads PopConfig from the base config and looks up the pop component provider in
 * the injection map. It then builds the component for the unit and asks its opt-in manager before
 * calling showPop.
 */
package com.zenvitec.buzzad.benefit.pop.restart

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

class ReshowPopUseCase {
    private val tag = "ReshowPopUseCase"

    fun execute(context: Context) {
        try {
            val popConfig = BuzzAdBenefitBase.getInstance().config
                    .getUnitConfig(PopConfig::class.java)
                    ?: return
            val provider = Injection.providerMap["BuzzAdBenefit-pop"] as PopComponentProvider?
                    ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
            val component = provider.getPopComponent(context, popConfig.unitId)
            if (component.popOptInManager().isPopEnabledAndHasPermission(context)) {
                component.showPopUseCase().showPop()
            }
        } catch (e: IllegalStateException) {
            BuzzLog.e(tag, e)
        }
    }
}
