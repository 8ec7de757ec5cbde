/*
 * Holds the roulette list reply. makeBody parses the JSON text into a list of roulette games, each
 * with its own nested prize list, plus a ranking list. Parsing uses the same defaulting readers
 * and map extension as the single-roulette reply, so missing keys become "", 0 or empty lists
 * instead of throwing.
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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.ParticipateEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RouletteGameEntity

/** The roulettes the user can play, and the ranking. */
internal class ResRouletteGames : EnvelopeSuccess() {
    var rouletteGameList: ArrayList<RouletteGameEntity> = ArrayList()
        private set
    var rankingList: ArrayList<RankingEntity> = ArrayList()
        private set

    override fun makeBody(string: String) {
        val json = JSONObject(string)
        // The arguments to RouletteGameEntity are positional, so their order must match its
        // constructor. For example, {"rouletteGameList":[{"rouletteID":"r1","orderBy":2}]} yields
        // one game with "" text fields, rouletteType 0, no prizes and orderBy 2. The list keeps
        // the server's order; nothing here sorts by orderBy.
        this.rouletteGameList = ArrayList(json.toJSONArrayValue("rouletteGameList")?.map { g -> RouletteGameEntity(g.toStringValue("rouletteID"), g.toStringValue("title"), g.toStringValue("displayTitle"), g.toIntValue("rouletteType"), g.toStringValue("imageUrl"), ArrayList(g.toJSONArrayValue("participateItems")?.map { p -> ParticipateEntity(p.toStringValue("itemID"), p.toStringValue("name"), p.toIntValue("amount")) } ?: emptyList()), g.toStringValue("iconUrl"), g.toStringValue("textColor"), g.toIntValue("orderBy")) } ?: emptyList())
        // Ranking entries are parsed exactly as in ResRouletteGame, and createDateTime is null
        // when it is absent or unreadable.
        this.rankingList = ArrayList(json.toJSONArrayValue("rankingList")?.map { r -> RankingEntity(r.toStringValue("nickname"), r.toStringValue("rewardText"), r.toDateTimeValue("createDateTime")) } ?: emptyList())
    }
}
