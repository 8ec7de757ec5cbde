package com.zenvitec.buzzad.benefit.event

/**
 * Posted on the RxBus when the user (and so the session) changes.
 */
class SessionChangedEvent
