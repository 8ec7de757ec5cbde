/*
 * Holds a mutable set of event types to exclude and applies it to event batches. filterOut reads
 * the set and updateFilteringWords replaces it, so a filter change affects every later filterOut
 * call on the same instance.
 */
package com.zenvitec.bi.data.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvitec.bi.data.model.EventData;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public class EventFilter {

    private static final String TAG = "EventFilter";

    public final HashSet<String> filteredTypes;

    public EventFilter() {
        filteredTypes = new HashSet<>();
    }

    @NonNull
    public Collection<EventData> filterOut(@NonNull final Collection<EventData> events) {
        final Collection<EventData> filteredEvents = new ArrayList<>();
        for (EventData event : events) {
            if (!filteredTypes.contains(event.getType())) {
                filteredEvents.add(event);
            }
        }
        // A new list is returned and the input is left unchanged. Kept events stay in iteration
        // order, and an empty input gives an empty list.
        return filteredEvents;
    }

    /**
     * <p>
     *     Replaces the filtered event types with the strings of the given JSON array.
     * </p>
     *
     * A null or empty array leaves the current filter unchanged.
     */
    public void updateFilteringWords(@Nullable JSONArray filteringWords) {
        if (filteringWords == null || filteringWords.length() == 0) {
            return;
        }

        try {
            // Strings go into a temporary set first, so a JSONException partway through the array
            // leaves the old filter intact instead of half replaced. Duplicate words collapse to
            // one entry.
            HashSet<String> records = new HashSet<>();
            for (int i = 0; i < filteringWords.length(); i++) {
                records.add(filteringWords.getString(i));
            }

            // Replacement rather than merge: with a filter of {"a","b"}, the array ["c"] leaves
            // only {"c"}.
            filteredTypes.clear();
            filteredTypes.addAll(records);
        } catch (JSONException e) {
            BuzzLog.e(TAG, "filtering words update failure", e);
        }
    }
}
