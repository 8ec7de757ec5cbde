/*
 * Builds the potto graph by hand over the pop's component, calling Dagger's _Factory and
 * _MembersInjector classes directly. Every component that create returns shares the one
 * viewModelFactory field. inject gives the fragment the pop's event tracker and that factory. The
 * view model and all of its dependencies are built only when the fragment's ViewModelProvider asks
 * the factory for one.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.pop.di.DaggerPopComponent
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment_MembersInjector
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel_Factory
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper_Factory
import com.zenvitec.lottery.LotteryUseCase
import com.zenvitec.lottery.data.LotteryMapper
import com.zenvitec.lottery.data.LotteryRemoteDataSource
import com.zenvitec.lottery.data.LotteryRepositoryImpl
import com.zenvitec.lottery.di.LotteryModule

/**
 * Makes the potto graph from the pop's: the potto fragment gets the pop's event tracker and a
 * factory of its view model (potto config of the pop unit, lottery service on the lottery host,
 * potto state in the pop's data store, ad loader of the potto unit).
 */
internal class PottoComponentFactory(private val popComponent: DaggerPopComponent) : PottoComponent.Factory {
    override fun create(): PottoComponent = object : PottoComponent {
        override fun inject(pottoFragment: PottoFragment) {
            PottoFragment_MembersInjector.injectPopEventTracker(pottoFragment, popComponent.getPopEventTracker())
            PottoFragment_MembersInjector.injectViewModelFactory(pottoFragment, viewModelFactory)
        }
    }

    private val viewModelFactory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only PottoViewModel or one of its supertypes passes. Any other class fails here with
            // an IllegalArgumentException carrying this message.
            require(modelClass.isAssignableFrom(PottoViewModel::class.java)) { "Unknown ViewModel $modelClass" }
            // The pop's config holder must hold the base config type, or the cast throws. The same
            // config also feeds the ad loader below, so both use the same potto settings.
            val config = PottoModule.providePottoConfig(popComponent.popUnitId, popComponent.configHolder.get() as BuzzAdBenefitBaseConfig)
            val retrofit = PottoModule.provideLotteryRetrofit(popComponent.context)
            // Each call builds a new Retrofit instance, service, data source, repository and use
            // case. A ViewModelProvider calls create only when its store has no PottoViewModel
            // yet, so this runs once per store.
            val lotteryUseCase = LotteryUseCase(
                LotteryRepositoryImpl(LotteryRemoteDataSource(LotteryModule.provideLotteryServiceApi(retrofit), LotteryMapper()))
            )
            val viewModel = PottoViewModel_Factory.newInstance(
                config,
                lotteryUseCase,
                PottoStateUseCase(popComponent.createDataStore()),
                PottoMapper_Factory.newInstance(popComponent.context),
                PottoModule.providePottoAdLoader(config),
                popComponent.popUnitId,
            )
            return modelClass.cast(viewModel)!!
        }
    }
}
