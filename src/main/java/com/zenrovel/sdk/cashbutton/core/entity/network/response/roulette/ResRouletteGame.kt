/*
 * Holds one roulette's reply body. makeBody parses the JSON text into the roulette's id, title and
 * image, and into two lists built through the map extension: prize entries and ranking entries.
 * The setters are private, so makeBody is the only writer. Each call replaces every field rather
 * than merging into the old values.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.ParticipateEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity

/** One roulette: its prizes and ranking. */
internal class ResRouletteGame : EnvelopeSuccess() {
    /**
     * A string key that is missing or JSON null leaves "" here, because toStringValue returns its
     * default in that case.
     */
    var rouletteID: String = ""
        private set
    var displayTitle: String = ""
        private set
    var imageUrl: String = ""
        private set
    var participateItems: ArrayList<ParticipateEntity> = ArrayList()
        private set
    var rankingList: ArrayList<RankingEntity> = ArrayList()
        private set

    override fun makeBody(string: String) {
        // JSONObject(string) throws JSONException on text that is not a JSON object, before any
        // assignment, so a failed parse leaves the previous values in place.
        val json = JSONObject(string)
        this.rouletteID = json.toStringValue("rouletteID")
        this.displayTitle = json.toStringValue("displayTitle")
        this.imageUrl = json.toStringValue("imageUrl")
        // A missing or non-array "participateItems" gives an empty list. map skips array entries
        // that are not objects, so [{...}, 5] yields one entry. A missing "amount" gives 0.
        this.participateItems = ArrayList(json.toJSONArrayValue("participateItems")?.map { p -> ParticipateEntity(p.toStringValue("itemID"), p.toStringValue("name"), p.toIntValue("amount")) } ?: emptyList())
        // createDateTime is null in an entry when the key is absent or cannot be read as a
        // date-time.
        this.rankingList = ArrayList(json.toJSONArrayValue("rankingList")?.map { r -> RankingEntity(r.toStringValue("nickname"), r.toStringValue("rewardText"), r.toDateTimeValue("createDateTime")) } ?: emptyList())
    }
}
