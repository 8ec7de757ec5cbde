package com.zenvitec.lib.endpoint

object ServerUrlSettings {
    /**
     * Process-wide registry; set() replaces a domain's url for every later get().
     */
    private val serverUrls = mutableMapOf<ServerDomain, ServerUrl>()

    /** The hosts' own urls, from which useBaseUrl keeps each path. */
    private val defaultUrls = mutableMapOf<ServerDomain, String>()

    init {
        serverUrls[ServerDomain.BASE] = ServerUrl("https://screen.rewards.example")
        serverUrls[ServerDomain.INQUIRY] = ServerUrl("https://ad.rewards.example/offerwall/inquiry")
        serverUrls[ServerDomain.AUTH] = ServerUrl("https://auth.rewards.example")
        serverUrls[ServerDomain.LOTTERY] = ServerUrl("https://lotterysvc.rewards.example")
        serverUrls[ServerDomain.OFFERWALL] = ServerUrl("https://ad.rewards.example/offerwall")
        serverUrls[ServerDomain.BUZZ_API] = ServerUrl("https://api.rewards.example")
        // BASE and BUZZSCREEN_BASE start equal but can be changed apart via set().
        serverUrls[ServerDomain.BUZZSCREEN_BASE] = ServerUrl("https://screen.rewards.example")
        // The system property benefit.url (e.g. http://127.0.0.1:8095) points every host at one
        // server (see useBaseUrl).
        serverUrls.forEach { (domain, url) -> defaultUrls[domain] = url.url }
        System.getProperty(BASE_URL_PROPERTY)?.let { useBaseUrl(it) }
    }

    const val BASE_URL_PROPERTY = "benefit.url"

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

    /**
     * Points every host at the one server of [baseUrl]; hosts whose paths would meet there get a
     * path prefix of their own (auth /auth, lottery /lottery, API /buzzapi).
     */
    @JvmStatic
    fun useBaseUrl(baseUrl: String) {
        val base = baseUrl.trimEnd('/')
        val prefixes = mapOf(
            ServerDomain.AUTH to "/auth",
            ServerDomain.LOTTERY to "/lottery",
            ServerDomain.BUZZ_API to "/buzzapi",
        )
        for ((domain, url) in defaultUrls) {
            val path = url.substringAfter("://").substringAfter('/', "")
            serverUrls[domain] = ServerUrl(base + prefixes[domain].orEmpty() + (if (path.isEmpty()) "" else "/$path"))
        }
    }

    @JvmStatic
    fun set(domain: ServerDomain, url: ServerUrl) {
        serverUrls[domain] = url
    }
}
