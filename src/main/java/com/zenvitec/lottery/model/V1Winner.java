/*
 * Gson-mapped winner entry that links an account id and a lottery id, held as plain strings under
 * account_id and lottery_id, with the winning numbers under winning_numbers. It holds ids rather
 * than nested objects, so a winner is tied to a V1Lottery only through lotteryId matching that
 * lottery's getId(). All fields start null, and equals, hashCode and toString use all three.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1Winner {
    @SerializedName("account_id")
    private String accountId = null;
    @SerializedName("lottery_id")
    private String lotteryId = null;
    @SerializedName("winning_numbers")
    private List<String> winningNumbers = null;

    /**
     * Formats one field for toString: null prints as "null", and each newline gains four spaces,
     * so a list of "1" and "2" prints unchanged as [1, 2].
     */
    public static String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Starts a new ArrayList when none exists, so the first add on a fresh winner yields a
     * one-element list.
     */
    public V1Winner addWinningNumbersItem(String winningNumbersItem) {
        if (this.winningNumbers == null) {
            this.winningNumbers = new ArrayList();
        }
        this.winningNumbers.add(winningNumbersItem);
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
        V1Winner v1Winner = (V1Winner) obj;
        return Objects.equals(this.accountId, v1Winner.accountId) && Objects.equals(this.lotteryId, v1Winner.lotteryId) && Objects.equals(this.winningNumbers, v1Winner.winningNumbers);
    }

    public V1Winner accountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getLotteryId() {
        return this.lotteryId;
    }

    public List<String> getWinningNumbers() {
        return this.winningNumbers;
    }

    @Override
    public int hashCode() {
        // The hash covers the same three fields as equals, so equal winners always hash alike; the
        // list contributes its element-wise hashCode.
        return Objects.hash(new Object[]{this.accountId, this.lotteryId, this.winningNumbers});
    }

    public V1Winner lotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
        return this;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setWinningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Winner {\n");
        sb.append("    accountId: ");
        sb.append(toIndentedString(this.accountId));
        sb.append("\n");
        sb.append("    lotteryId: ");
        sb.append(toIndentedString(this.lotteryId));
        sb.append("\n");
        sb.append("    winningNumbers: ");
        sb.append(toIndentedString(this.winningNumbers));
        sb.append("\n");
        sb.append("}");
        return sb.toString();
    }

    public V1Winner winningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
        return this;
    }
}
