/*
 * Owns one BehaviorSubject of UserContext that starts with defaults and gives every use case that
 * same subject. A set or clear through one use case is therefore seen by readers of the others.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.di

import android.content.Context
import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the one user context of the app and hands out the use cases over it.
 */
class UserContextModule(val context: Context) {
    /**
     * A BehaviorSubject replays the latest context to each new subscriber, so readers get the
     * current state at once.
     */
    private val userContext = BehaviorSubject.createDefault(UserContext())

    fun provideGetUserContextUsecase() = GetUserContextUsecase(userContext)

    fun provideSetPointInfoUsecase() = SetPointInfoUsecase(userContext)

    fun provideClearUserContextUsecase() = ClearUserContextUsecase(userContext)
}
