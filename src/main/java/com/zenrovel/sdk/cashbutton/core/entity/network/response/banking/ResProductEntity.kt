/*
 * Parses the transfer products and the maintenance state from one JSON object. The products come
 * from the "productList" array and the maintenance state from the "inspect" object, each with a
 * fallback when absent.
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

/** The transfer products, and any maintenance. */
class ResProductEntity : EnvelopeSuccess() {
    var productList: ArrayList<ProductItemEntity> = ArrayList()
        private set
    /**
     * Before any parse this is InspectEntity(), whose available is true.
     */
    var inspect: InspectEntity = InspectEntity()
        private set

    override fun makeBody(string: String) {
        val json = JSONObject(string)
        // A missing array gives an empty list.
        this.productList = ArrayList(json.toJSONArrayValue("productList")?.map { ProductItemEntity(it) } ?: emptyList())
        // With no "inspect" object the defaults apply: available stays true and maintenanceMsg is
        // empty. A reply that omits the key is therefore treated as no maintenance.
        this.inspect = json.toJSONObjectValue("inspect")?.let { InspectEntity(it) } ?: InspectEntity()
    }
}
