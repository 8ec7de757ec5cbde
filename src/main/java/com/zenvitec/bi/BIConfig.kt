package com.zenvitec.bi

import com.zenvitec.bi.data.repository.event.remote.HeadersBuilder
import com.zenvitec.bi.data.repository.event.remote.ParamsBuilder
import com.zenvitec.bi.data.repository.event.remote.UrlBuilder
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings

/**
 * Where and how an event tracker posts its events: by default to the base server's BI endpoint,
 * with no extra headers or parameters.
 */
class BIConfig @JvmOverloads constructor(
    val urlBuilder: UrlBuilder = UrlBuilder { ServerUrlSettings.get(ServerDomain.BASE, "/api/bi/events").url },
    val headersBuilder: HeadersBuilder = HeadersBuilder { emptyMap() },
    val paramsBuilder: ParamsBuilder = ParamsBuilder { emptyMap() },
)
