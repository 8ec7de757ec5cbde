package com.zenvitec.lib.endpoint

object ServerUrlSettings {
    /**
     * Process-wide registry; set() replaces a domain's url for every later get().
     */
    private val serverUrls = mutableMapOf<ServerDomain, ServerUrl>()

    init {
        serverUrls[ServerDomain.BASE] = ServerUrl("https://screen.rewards.example")
        serverUrls[ServerDomain.INQUIRY] = ServerUrl("https://ad.rewards.example/offerwall/inquiry")
        serverUrls[ServerDomain.AUTH] = ServerUrl("https://auth.rewards.example")
        serverUrls[ServerDomain.LOTTERY] = ServerUrl("https://lotterysvc.rewards.example")
        serverUrls[ServerDomain.OFFERWALL] = ServerUrl("https://ad.rewards.example/offerwall")
        serverUrls[ServerDomain.BUZZ_API] = ServerUrl("https://api.rewards.example")
        // BASE and BUZZSCREEN_BASE start equal but can be changed apart via set().
        serverUrls[ServerDomain.BUZZSCREEN_BASE] = ServerUrl("https://screen.rewards.example")
    }

    /**
     * Returns the server url registered for [domain].
     */
    @JvmStatic
    fun get(domain: ServerDomain): ServerUrl {
        // getValue throws NoSuchElementException for a domain with no registered url.
        return serverUrls.getValue(domain)
    }

    /**
     * Returns the url that [ServerUrl.relativeUrl] builds from [domain]'s url and [relativeUrl].
     */
    @JvmStatic
    fun get(domain: ServerDomain, relativeUrl: String): ServerUrl {
        return this.get(domain).relativeUrl(relativeUrl)
    }

    @JvmStatic
    fun set(domain: ServerDomain, url: ServerUrl) {
        serverUrls[domain] = url
    }
}
