/*
 * Drives a profile form that collects a birth year and a gender, checks them locally and passes
 * them to a submit use case. The view writes gender and birthYear directly, calls init when the
 * form is shown, then calls submit, skip or onDismiss. It observes three Boolean LiveData streams
 * to show field errors and to close the form. Each outcome is reported to the event tracker, and a
 * failed field both raises its flag and sends a SUBMIT_FAILED event with the reason. The dismiss
 * subscription is kept in the CompositeDisposable so onCleared can dispose it.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventAttributesKey
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventAttributesReasonValue
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventName
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventType
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.lib.BuzzLog
import io.reactivex.MaybeObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class ProfileFormViewModel(
    private val submitUsecase: SubmitProfileInformationUsecase,
    private val closeUsecase: SetProfileViewClosedUsecase,
    minBirthYear: Int,
    maxBirthYear: Int,
    private val eventTracker: ProfileEventTracker
) : ViewModel() {
    var gender: Gender? = null
    var birthYear: String? = null
    /**
     * Holds minBirthYear+1 through maxBirthYear as strings, leaving out minBirthYear itself; for
     * example, 1940 and 1945 give a size of 5, covering "1941" to "1945". Equal bounds give an
     * empty list, and a maxBirthYear below minBirthYear makes IntArray throw.
     */
    val birthYears = IntArray(maxBirthYear - minBirthYear) { minBirthYear + it + 1 }.map { "$it" }

    /**
     * Every flag starts false, and the getters below expose each one read-only, so only this class
     * can change them.
     */
    private val birthYearInvalidLiveData = MutableLiveData(false)
    val isBirthYearInvalid: LiveData<Boolean>
        get() = birthYearInvalidLiveData
    private val genderInvalidLiveData = MutableLiveData(false)
    val isGenderInvalid: LiveData<Boolean>
        get() = genderInvalidLiveData
    private val closeLiveData = MutableLiveData(false)
    val close: LiveData<Boolean>
        get() = closeLiveData

    private val disposables = CompositeDisposable()

    /**
     * Used both by local validation and by the InvalidBirthYear result coming back from the submit
     * use case.
     */
    private fun showBirthYearError() {
        eventTracker.trackEvent(
            EventType.PROFILE,
            EventName.SUBMIT_FAILED,
            mapOf(EventAttributesKey.REASON.toString() to EventAttributesReasonValue.BIRTH_YEAR.toString())
        )
        birthYearInvalidLiveData.value = true
    }

    private fun showGenderError() {
        eventTracker.trackEvent(
            EventType.PROFILE,
            EventName.SUBMIT_FAILED,
            mapOf(EventAttributesKey.REASON.toString() to EventAttributesReasonValue.GENDER.toString())
        )
        genderInvalidLiveData.value = true
    }

    /**
     * Clears any flags left from an earlier showing, so a reused ViewModel neither shows old
     * errors nor closes at once.
     */
    fun init() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SHOW)
        birthYearInvalidLiveData.value = false
        genderInvalidLiveData.value = false
        closeLiveData.value = false
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Runs the close use case on the io scheduler as fire-and-forget and only logs failures; this
     * path never sets closeLiveData.
     */
    fun onDismiss() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.CLOSE)
        val closeCompletable = closeUsecase().subscribeOn(Schedulers.io())
        val observer = closeCompletable.subscribe(
            {},
            { BuzzLog.e("ProfileFormViewModel", it) },
        )
        disposables.add(observer)
    }

    /**
     * Closes the form without validating and without calling either use case.
     */
    fun skip() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SKIP)
        closeLiveData.value = true
    }

    fun submit() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.TRY_SUBMIT)

        // Valid only when the value is non-null and parses as an Int, so "1990" passes while null,
        // "" or "19a0" fail.
        val validBirthYear = birthYear?.run { toIntOrNull() != null } ?: false
        if (validBirthYear) {
            birthYearInvalidLiveData.value = false
        } else {
            showBirthYearError()
        }
        val validGender: Boolean = gender?.run { true } ?: false
        if (validGender) {
            genderInvalidLiveData.value = false
        } else {
            showGenderError()
        }
        // Both checks run before this point, so a form missing both fields flags and tracks both
        // in one submit; the !! below rely on both checks having passed.
        val information = if (validBirthYear && validGender) {
            ProfileInformation(
                birthYear!!.toInt(),
                when (gender!!) {
                    Gender.MALE -> "MALE"
                    Gender.FEMALE -> "FEMALE"
                }
            )
        } else {
            null
        }

        // Nothing is submitted when either field failed.
        information?.run {
            // The Maybe has three outcomes: a success value carries a rejection reason, completion
            // without a value means the profile was accepted, and onError is an unexpected
            // failure.
            submitUsecase.execute(this).subscribe(
                object : MaybeObserver<SubmitProfileInformationUsecase.Error> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Only InvalidBirthYear and InvalidGender raise a field flag; any other Error
                    // value leaves the form open with no visible change.
                    override fun onSuccess(submitError: SubmitProfileInformationUsecase.Error) {
                        if (submitError == SubmitProfileInformationUsecase.Error.InvalidBirthYear) {
                            showBirthYearError()
                        } else if (submitError == SubmitProfileInformationUsecase.Error.InvalidGender) {
                            showGenderError()
                        }
                    }

                    // On an unexpected failure, the event is sent with the UNKNOWN reason and the
                    // form closes instead of staying open for a retry.
                    override fun onError(e: Throwable) {
                        eventTracker.trackEvent(
                            EventType.PROFILE,
                            EventName.SUBMIT_FAILED,
                            mapOf(EventAttributesKey.REASON.toString() to EventAttributesReasonValue.UNKNOWN.toString())
                        )
                        BuzzLog.e("ProfileFormViewModel", e)
                        closeLiveData.value = true
                    }

                    // Clears both error flags before closing, so no stale error remains on
                    // success.
                    override fun onComplete() {
                        eventTracker.trackEvent(EventType.PROFILE, EventName.SUBMIT_SUCCESS)
                        birthYearInvalidLiveData.value = false
                        genderInvalidLiveData.value = false
                        closeLiveData.value = true
                    }
                }
            )
        }
    }

    enum class Gender {
        MALE,
        FEMALE
    }
}
