/*
 * Parses the banks the user can pick for a transfer, plus the current cash balance, from one JSON
 * object. ResRealNameEntity reads these same two keys with the same code, so a change to either
 * parse belongs in both.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.BankItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.ProductItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.InspectEntity

/** The banks one can transfer to, and the balance. */
class ResBanksEntity : EnvelopeSuccess() {
    var balance: Int = 0
        private set
    /**
     * Each parse replaces the list with fresh BankItemEntity objects, so every isSelected flag
     * starts false again.
     */
    var bankList: ArrayList<BankItemEntity> = ArrayList()
        private set

    override fun makeBody(string: String) {
        val json = JSONObject(string)
        this.balance = json.toIntValue("balance")
        // A missing "bankList" array gives an empty list, not null.
        this.bankList = ArrayList(json.toJSONArrayValue("bankList")?.map { BankItemEntity(it) } ?: emptyList())
    }
}
