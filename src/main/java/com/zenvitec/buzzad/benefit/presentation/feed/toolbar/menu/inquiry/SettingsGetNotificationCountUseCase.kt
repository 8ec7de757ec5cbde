package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.GetNotificationCountUseCase

import gg.Single

class SettingsGetNotificationCountUseCase : GetNotificationCountUseCase {
    override fun execute(): Single<Int> {
        // The count is fixed at zero, which every badge-drawing layout treats as no badge.
        return Single.h(0)
    }

}
