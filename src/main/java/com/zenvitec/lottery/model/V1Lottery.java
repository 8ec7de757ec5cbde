/*
 * Gson-mapped lottery record with an id, the drawn winning numbers as strings, a day string and a
 * drawable flag, read from the JSON keys id, winning_numbers, day and drawable. Every field starts
 * null, so keys missing from the JSON stay null, and the Boolean drawable has three states rather
 * than two. Fluent setters return this for chaining, and plain setters store the value without
 * returning anything. equals, hashCode and toString all cover the same four fields.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class V1Lottery {
    @SerializedName("id")
    private String id = null;
    @SerializedName("winning_numbers")
    private List<String> winningNumbers = null;
    @SerializedName("day")
    private String day = null;
    @SerializedName("drawable")
    private Boolean drawable = null;

    /**
     * Renders one field for toString: null prints as "null", and each continuation line gains four
     * spaces so nested values print indented.
     */
    public static String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Creates the list on the first add; a list installed earlier through winningNumbers() or
     * setWinningNumbers is appended to in place.
     */
    public V1Lottery addWinningNumbersItem(String winningNumbersItem) {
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
        V1Lottery v1Lottery = (V1Lottery) obj;
        return Objects.equals(this.id, v1Lottery.id) && Objects.equals(this.winningNumbers, v1Lottery.winningNumbers) && Objects.equals(this.day, v1Lottery.day) && Objects.equals(this.drawable, v1Lottery.drawable);
    }

    public String getDay() {
        return this.day;
    }

    public String getId() {
        return this.id;
    }

    public List<String> getWinningNumbers() {
        return this.winningNumbers;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.winningNumbers, this.day, this.drawable);
    }

    /**
     * Returns the boxed Boolean, so null means the value was never set; unboxing it straight into
     * a boolean would throw NullPointerException.
     */
    public Boolean isDrawable() {
        return this.drawable;
    }

    public V1Lottery day(String day) {
        this.day = day;
        return this;
    }

    public V1Lottery drawable(Boolean drawable) {
        this.drawable = drawable;
        return this;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDrawable(Boolean drawable) {
        this.drawable = drawable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWinningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Lottery {\n");
        sb.append("    id: ");
        sb.append(toIndentedString(this.id));
        sb.append("\n");
        sb.append("    winningNumbers: ");
        sb.append(toIndentedString(this.winningNumbers));
        sb.append("\n");
        sb.append("    day: ");
        sb.append(toIndentedString(this.day));
        sb.append("\n");
        sb.append("    drawable: ");
        sb.append(toIndentedString(this.drawable));
        sb.append("\n");
        sb.append("}");
        return sb.toString();
    }

    public V1Lottery id(String id) {
        this.id = id;
        return this;
    }

    public V1Lottery winningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
        return this;
    }
}
