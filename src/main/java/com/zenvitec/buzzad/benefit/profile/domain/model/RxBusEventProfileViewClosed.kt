package com.zenvitec.buzzad.benefit.profile.domain.model

/**
 * Posted on the RxBus when the profile form closes.
 */
class RxBusEventProfileViewClosed
