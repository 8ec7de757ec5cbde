/*
 * Turns Event entities into EventData for storage, copying the plain fields and storing the
 * attribute map as a Gson JSON string.
 */
package com.zenvitec.bi.data.model.mapper;

import androidx.annotation.Nullable;

import com.zenvitec.bi.data.model.EventData;
import com.zenvitec.bi.entity.Event;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class EventDataEntityMapper {

    public EventDataEntityMapper() {
    }

    @Nullable
    public EventData transform(@Nullable Event event) {
        if (event == null) {
            return null;
        }

        final EventData.Builder builder = new EventData.Builder()
                .unitId(event.getUnitId())
                .type(event.getType())
                .name(event.getName())
                .createdAt(event.getCreatedAt());

        Map<String, Object> attributes = event.getAttributes();

        // When the map is null, attributes is never set on the builder and keeps whatever default
        // the builder has.
        if(attributes != null) {
            final String attributesJsonString;
            try {
                attributesJsonString = new Gson().toJson(attributes);
            } catch (IncompatibleClassChangeError error) {
                // A serialization error drops the whole event rather than storing it without
                // attributes.
                return null;
            }
            builder.attributes(attributesJsonString);
        }

        return builder.build();
    }

    public Collection<EventData> transform(Collection<Event> events) {
        Collection<EventData> eventDataCollection = new ArrayList<>(events.size());
        for (Event e : events) {
            // Null results are added as well, so the output always has exactly one entry per input
            // event, in iteration order.
            eventDataCollection.add(transform(e));
        }

        return eventDataCollection;
    }
}
