/*
 * Gson-mapped wrapper for the list of lotteries read from the JSON key "lotteries". The list
 * starts as null rather than empty, so callers of getLotteries must handle null. addLotteriesItem
 * creates an ArrayList on first use, while lotteries() and setLotteries replace the list reference
 * outright. Equality, hashing and the printed form all come from that one list.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1ListLotteriesResponse {
    @SerializedName("lotteries")
    private List<V1Lottery> lotteries = null;

    public V1ListLotteriesResponse addLotteriesItem(V1Lottery lotteriesItem) {
        if (this.lotteries == null) {
            this.lotteries = new ArrayList();
        }
        this.lotteries.add(lotteriesItem);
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
        return Objects.equals(this.lotteries, ((V1ListLotteriesResponse) obj).lotteries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.lotteries});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("class V1ListLotteriesResponse {\n    lotteries: ");
        List<V1Lottery> list = this.lotteries;
        // Each newline in the list's text gains four spaces, so the elements' multi-line blocks
        // print one level inside the outer braces.
        return sb.append(list == null ? "null" : list.toString().replace("\n", "\n    ")).append("\n}").toString();
    }

    public List<V1Lottery> getLotteries() {
        return this.lotteries;
    }

    public V1ListLotteriesResponse lotteries(List<V1Lottery> lotteries) {
        this.lotteries = lotteries;
        return this;
    }

    public void setLotteries(List<V1Lottery> lotteries) {
        this.lotteries = lotteries;
    }
}
