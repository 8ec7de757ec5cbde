/*
 * One handler per type and subject pair; execute receives the whole message and may suspend.
 */
package com.zenrovel.pointhome.webview.js.subtype

import org.json.JSONObject

/**
 * Handles one kind of bridge message ("type" and "subject"); the message's "subType" picks the
 * action inside.
 */
interface SubTypeStrategy {
    suspend fun execute(jsonObject: JSONObject)
}
