/*
 * Three use cases over one shared BehaviorSubject: reading it as an Observable, replacing it with
 * a point and a processing flag, or resetting it to defaults.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class GetUserContextUsecase(private val userContext: BehaviorSubject<UserContext>) {
    /**
     * hide() stops callers from casting back to the subject and pushing values.
     */
    fun execute(): Observable<UserContext> = userContext.hide()
}

class SetPointInfoUsecase(private val userContext: BehaviorSubject<UserContext>) {
    fun execute(point: Int?, isProcessing: Boolean) {
        // Replaces the whole context, so both fields must be passed every time.
        userContext.onNext(UserContext(isProcessing, point))
    }
}

class ClearUserContextUsecase(private val userContext: BehaviorSubject<UserContext>) {
    fun execute() {
        userContext.onNext(UserContext())
    }
}
