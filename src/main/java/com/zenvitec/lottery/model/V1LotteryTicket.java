/*
 * Gson-mapped ticket that ties an id and a list of chosen numbers to a nested V1Lottery, under the
 * JSON keys id, lottery and numbers. All fields default to null. Equality and hashing call into
 * V1Lottery's equals and hashCode, so two tickets match only when their embedded lotteries also
 * match on all four lottery fields.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1LotteryTicket {
    @SerializedName("id")
    private String id = null;
    @SerializedName("lottery")
    private V1Lottery lottery = null;
    @SerializedName("numbers")
    private List<String> numbers = null;

    /**
     * Indents continuation lines so the nested lottery's multi-line toString sits one level
     * deeper; for example, its "    id: " line ends up eight spaces in.
     */
    public static String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Creates the numbers list on the first call; later calls append to whatever list is present,
     * including one passed to numbers() or setNumbers.
     */
    public V1LotteryTicket addNumbersItem(String numbersItem) {
        if (this.numbers == null) {
            this.numbers = new ArrayList();
        }
        this.numbers.add(numbersItem);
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
        V1LotteryTicket v1LotteryTicket = (V1LotteryTicket) obj;
        return Objects.equals(this.id, v1LotteryTicket.id) && Objects.equals(this.lottery, v1LotteryTicket.lottery) && Objects.equals(this.numbers, v1LotteryTicket.numbers);
    }

    public String getId() {
        return this.id;
    }

    public V1Lottery getLottery() {
        return this.lottery;
    }

    public List<String> getNumbers() {
        return this.numbers;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.lottery, this.numbers);
    }

    public V1LotteryTicket id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Stores the reference itself, so later changes to that V1Lottery show up in this ticket's
     * equality and hash code.
     */
    public V1LotteryTicket lottery(V1Lottery lottery) {
        this.lottery = lottery;
        return this;
    }

    public V1LotteryTicket numbers(List<String> numbers) {
        this.numbers = numbers;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLottery(V1Lottery lottery) {
        this.lottery = lottery;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1LotteryTicket {\n");
        sb.append("    id: ");
        sb.append(toIndentedString(this.id));
        sb.append("\n");
        sb.append("    lottery: ");
        sb.append(toIndentedString(this.lottery));
        sb.append("\n");
        sb.append("    numbers: ");
        sb.append(toIndentedString(this.numbers));
        sb.append("\n");
        sb.append("}");
        return sb.toString();
    }
}
