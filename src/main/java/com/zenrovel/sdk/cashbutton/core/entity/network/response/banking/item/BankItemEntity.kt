/*
 * Models a bank, plus an account at it when bankAccountName and bankAccountNumber are filled,
 * built from a JSON object by the secondary constructor. It also carries a selection flag that is
 * not part of its data.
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

/** A bank (and an account at it, when one is set). */
data class BankItemEntity(
    val bankCode: String = "",
    val bankName: String = "",
    val name: String = "",
    val bankIcon: String = "",
    val iconUrl: String = "",
    val imageUrl: String = "",
    val bankAccountName: String = "",
    val bankAccountNumber: String = ""
) {
    /**
     * Each of the eight keys matches its field name; bankIcon, iconUrl and imageUrl are read
     * separately, and none stands in for another.
     */
    constructor(json: JSONObject) : this(
        bankCode = json.toStringValue("bankCode"),
        bankName = json.toStringValue("bankName"),
        name = json.toStringValue("name"),
        bankIcon = json.toStringValue("bankIcon"),
        iconUrl = json.toStringValue("iconUrl"),
        imageUrl = json.toStringValue("imageUrl"),
        bankAccountName = json.toStringValue("bankAccountName"),
        bankAccountNumber = json.toStringValue("bankAccountNumber")
    )
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and a copy always
     * starts with false.
     */
    var isSelected: Boolean = false
}
