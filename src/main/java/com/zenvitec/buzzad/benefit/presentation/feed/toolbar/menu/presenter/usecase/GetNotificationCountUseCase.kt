/*
 * Contract for a source that emits one notification count for a menu badge.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase

import io.reactivex.Single

interface GetNotificationCountUseCase {
    fun execute(): Single<Int>
}
