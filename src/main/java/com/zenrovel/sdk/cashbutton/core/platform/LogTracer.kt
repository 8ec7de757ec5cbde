package com.zenrovel.sdk.cashbutton.core.platform

/** The older files import the SDK log under this package; it is the one in core.logger. */
typealias LogTracer = com.zenrovel.sdk.cashbutton.core.logger.LogTracer
