/*
 * Gson-mapped holder for the list of winners under the JSON key "winners". The field stays null
 * until it is set or until addWinnersItem creates an ArrayList, so getWinners may return null.
 * setWinners and the fluent winners() both store the caller's list reference as given. Equality
 * and hashing compare that list element by element.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1ListWinnersResponse {
    @SerializedName("winners")
    private List<V1Winner> winners = null;

    public V1ListWinnersResponse addWinnersItem(V1Winner winnersItem) {
        if (this.winners == null) {
            this.winners = new ArrayList();
        }
        this.winners.add(winnersItem);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.winners, ((V1ListWinnersResponse) obj).winners);
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.winners});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("class V1ListWinnersResponse {\n    winners: ");
        List<V1Winner> list = this.winners;
        // A null list prints as "null"; otherwise every newline in the list's text gains four
        // spaces, keeping nested blocks inside the braces.
        return sb.append(list == null ? "null" : list.toString().replace("\n", "\n    ")).append("\n}").toString();
    }

    public List<V1Winner> getWinners() {
        return this.winners;
    }

    public void setWinners(List<V1Winner> winners) {
        this.winners = winners;
    }

    public V1ListWinnersResponse winners(List<V1Winner> winners) {
        this.winners = winners;
        return this;
    }
}
