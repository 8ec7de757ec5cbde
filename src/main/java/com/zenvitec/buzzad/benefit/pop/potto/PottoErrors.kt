package com.zenvitec.buzzad.benefit.pop.potto

import com.zenvitec.buzzad.benefit.core.ad.AdError

/** The potto ticket could not be fetched. */
@Suppress("FunctionName")
internal fun PottoError(): AdError = AdError(AdError.AdErrorType.SERVER_ERROR)

/** A potto number could not be drawn. */
@Suppress("FunctionName")
internal fun PottoDrawError(): AdError = AdError(AdError.AdErrorType.SERVER_ERROR)
