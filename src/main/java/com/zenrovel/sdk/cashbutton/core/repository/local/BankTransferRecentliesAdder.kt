/*
 * Turns indexed JSON account objects into BankingRecentlyEntity items and appends them to a list
 * the caller owns. Only calls whose index is 1 or less add an item.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.json.JSONObject

internal class BankTransferRecentliesAdder(private val list: ArrayList<BankingRecentlyEntity>) : (Int, JSONObject) -> Unit {
    override fun invoke(i: Int, json: JSONObject) {
        // 최근 계좌는 두개만 저장
        if (i <= 1) {
            // The shared list is changed in place, and the six fields are read by key in
            // constructor order.
            list.add(
                BankingRecentlyEntity(
                    json.toStringValue("bankCode"),
                    json.toStringValue("bankName"),
                    json.toStringValue("bankIcon"),
                    json.toStringValue("imageUrl"),
                    json.toStringValue("bankAccountName"),
                    json.toStringValue("bankAccountNumber")
                )
            )
        }
    }
}
