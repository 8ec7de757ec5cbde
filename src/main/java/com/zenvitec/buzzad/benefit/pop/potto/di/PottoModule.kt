/*
 * Sets up the potto dependencies in Dagger: the lottery Retrofit, the PottoConfig, the ad loader
 * and the view model binding. The ad loader depends on PottoConfig, so a missing config stops them
 * from being built.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.network.RetrofitFactory
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.dagger.base.ViewModelKey
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lottery.di.LotteryHttpClient
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

@Module(includes = [PottoModule.PottoBindingModule::class])
object PottoModule {
    @Provides
    @LotteryHttpClient
    fun provideLotteryRetrofit(context: Context): Retrofit {
        // The base URL is looked up for the LOTTERY server domain, and the qualifier keeps this
        // Retrofit apart from other Retrofit bindings.
        return RetrofitFactory.create(context, ServerUrlSettings.get(ServerDomain.LOTTERY).url)
    }

    @Provides
    fun providePottoConfig(
        @PopUnitId popUnitId: String,
        config: BuzzAdBenefitBaseConfig
    ): PottoConfig {
        // Throws when no PopConfig is registered for popUnitId or when that config has no
        // pottoConfig.
        val unitConfig = config.getUnitConfig(popUnitId, PopConfig::class.java)
        return unitConfig?.pottoConfig
            ?: throw IllegalStateException("Add PopConfig to BuzzAdBenefit and potto unit id must not be null to use Potto module")
    }

    @Provides
    @PottoAdLoader
    fun providePottoAdLoader(pottoConfig: PottoConfig): NativeAdLoader {
        // The loader uses the potto config's own unitId, not popUnitId.
        return NativeAdLoader(pottoConfig.unitId)
    }

    @Module
    abstract class PottoBindingModule {
        /**
         * Adds PottoViewModel to the ViewModel multibinding map under its class key.
         */
        @Binds
        @IntoMap
        @ViewModelKey(PottoViewModel::class)
        abstract fun providePottoViewModel(pottoViewModel: PottoViewModel): ViewModel
    }
}
