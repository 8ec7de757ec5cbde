/*
 * Fetches the articles of one unit with the current session key, off the main thread.
 */
package com.zenvitec.buzzad.benefit.core.article

import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.article.domain.usecase.FetchArticleUseCase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Loads the articles (content items) of one unit.
 */
class ArticlesLoader(val unitId: String) {
    lateinit var buzzAdSessionRepository: BuzzAdSessionRepository
    lateinit var fetchArticleUseCase: FetchArticleUseCase

    /**
     * Sets both lateinit fields from the benefit base component; reading them before this would
     * throw.
     */
    init {
        BuzzAdBenefitBase.getInstance().benefitBaseComponent.inject(this)
    }

    /**
     * The session key is read when loadArticles is called, so a later session needs a new call.
     * The request runs on the io scheduler.
     */
    fun loadArticles(count: Int): Single<List<JsonObject>> =
        fetchArticleUseCase.execute(unitId, count, buzzAdSessionRepository.userProfile.sessionKey)
            .subscribeOn(Schedulers.io())
}
