/*
 * Holds the state of the potto lottery screen: it loads a native ad, fetches the current lottery
 * ticket and runs draws, and publishes each result and error through LiveData that the UI
 * observes. Ticket data flows from LotteryUseCase through PottoMapper into potto, and draw() reads
 * that value, so fetchLotteryTicket must deliver a ticket before a draw can run. The ad, the
 * ticket and the draw each report failures to their own error LiveData.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoAdLoader
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lottery.LotteryUseCase
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.concurrent.TimeUnit

class PottoViewModel(
    private val pottoConfig: PottoConfig,
    private val lotteryUseCase: LotteryUseCase,
    private val pottoStateUseCase: PottoStateUseCase,
    private val pottoMapper: PottoMapper,
    @PottoAdLoader private val adsLoader: NativeAdLoader,
    @PopUnitId private val popUnitId: String
) : ViewModel() {
    private val logTag = "PottoViewModel"
    val nativeAd = MutableLiveData<NativeAd>()
    val potto = MutableLiveData<Potto>()
    /**
     * Backing value for drawnNumber; draw() posts the drawn number here.
     */
    private val drawnNumberLiveData = MutableLiveData<Int>()
    // Null once a number has been drawn
    val drawnNumber: MutableLiveData<Int>?
        get() = if (drawnNumberLiveData.value != null) null else drawnNumberLiveData
    val nativeAdError = MutableLiveData<AdError>()
    val pottoError: MutableLiveData<AdError?> = MutableLiveData<AdError?>()
    val drawPottoError: MutableLiveData<AdError?> = MutableLiveData<AdError?>()
    private val disposables = CompositeDisposable()

    /**
     * These four getters read pottoConfig on every access and cache nothing.
     */
    val titleResId: Int get() = pottoConfig.titleResId
    val drawOneMoreDescriptionResId: Int get() = pottoConfig.drawOneMoreDescriptionResId
    val noticeDescriptionResId: Int get() = pottoConfig.noticeDescriptionResId
    val placeHolderClass: Class<out PottoPlaceHolder> get() = pottoConfig.placeHolderClass

    fun load() {
        // On success the ad goes to nativeAd; on failure the error goes to nativeAdError and is
        // logged.
        adsLoader.loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                this@PottoViewModel.nativeAd.value = nativeAd
            }

            override fun onLoadError(error: AdError) {
                this@PottoViewModel.nativeAdError.value = error
                BuzzLog.e(logTag, "Fail to load potto ad: ${error.localizedMessage}")
            }
        })
    }

    fun fetchLotteryTicket() {
        // pottoError is cleared when the request starts and becomes a PottoError if fetching or
        // mapping fails; flatMapCompletable drops the mapped value once it has been posted, so the
        // subscriber needs no success handling.
        disposables.add(lotteryUseCase.getLottery()
            .map { pottoMapper.map(it) }
            .doOnSubscribe { pottoError.postValue(null) } // Clear pre error
            .doOnSuccess { potto.postValue(it) }
            .flatMapCompletable { Completable.complete() }
            .subscribe({}, { pottoError.value = PottoError() }))
    }

    fun savePottoOpen() {
        // Passes the current day of week and week of year to pottoStateUseCase.
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val weekOfYear = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)
        pottoStateUseCase.savePottoOpen(dayOfWeek, weekOfYear)
    }

    fun draw(delay: Long = 0L) {
        // Nothing happens until fetchLotteryTicket has posted a ticket.
        val pottoValue = potto.value ?: return
        if (pottoValue.drawable) {
            // The delay holds back delivery of the result, not the request itself. On success the
            // last non-null number is posted, so numbers [4, 9, null] posts 9, and the mapped
            // ticket replaces potto. On failure drawPottoError gets a PottoDrawError and
            // onErrorReturnItem posts the unchanged pottoValue again.
            lotteryUseCase.draw(pottoValue.lotteryId)
                .delay(delay, TimeUnit.MILLISECONDS)
                .doOnSubscribe { drawPottoError.postValue(null) }
                .doOnSuccess { drawnNumberLiveData.postValue(it.numbers.filterNotNull().last()) }
                .map { pottoMapper.map(it) }
                .doOnError { drawPottoError.postValue(PottoDrawError()) }
                .onErrorReturnItem(pottoValue)
                .subscribe({ potto.postValue(it) }, { drawPottoError.postValue(PottoDrawError()) })
        } else {
            BuzzLog.d(logTag, "Fail to draw lottery: All drawable numbers are drawn")
        }
    }

    fun navigateToTutorial(context: Context, popEventSession: PopEventSession) {
        // Parses tutorialUrl and opens it with popUnitId and the caller's event session.
        PopNavigator().launchUri(context, Uri.parse(pottoConfig.tutorialUrl), popUnitId, popEventSession)
    }
}
