/*
 * Models the maintenance state of bank transfers; when available is false, maintenanceMsg holds
 * the notice. It is built from the "inspect" object of ResProductEntity, or from defaults when
 * that object is absent.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item

import com.zenrovel.sdk.cashbutton.core.extension.map
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toFloatValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/** Whether bank transfers are available or under maintenance, and the maintenance notice. */
data class InspectEntity(
    val available: Boolean = true,
    val maintenanceMsg: String = ""
) {
    /**
     * true is passed alongside the key, matching the field's default, so the JSON path and the
     * no-argument path agree on available.
     */
    constructor(json: JSONObject) : this(
        available = json.toBooleanValue("available", true),
        maintenanceMsg = json.toStringValue("maintenanceMsg")
    )
}
