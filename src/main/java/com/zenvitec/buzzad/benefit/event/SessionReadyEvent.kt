package com.zenvitec.buzzad.benefit.event

/**
 * Posted on the RxBus once the server has given this user a session.
 */
class SessionReadyEvent
