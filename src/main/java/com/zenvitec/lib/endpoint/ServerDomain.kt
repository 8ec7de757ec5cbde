/*
 * Names the server groups a request can target; only the names are defined here.
 */
package com.zenvitec.lib.endpoint

enum class ServerDomain {
    BASE,
    INQUIRY,
    AUTH,
    LOTTERY,
    OFFERWALL,
    BUZZ_API,
    BUZZSCREEN_BASE,
}
