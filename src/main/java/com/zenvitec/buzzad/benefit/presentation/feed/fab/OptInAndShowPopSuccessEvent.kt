package com.zenvitec.buzzad.benefit.presentation.feed.fab

/** Published on the RxBus once the Pop was opted in from the feed's button. */
class OptInAndShowPopSuccessEvent
