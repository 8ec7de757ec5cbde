// Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase): the value read at
// one path. Children come in Firebase's key order: integer keys by value first, then the others
// by name.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final JsonElement value;

    DataSnapshot(DatabaseReference ref, JsonElement value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public long getChildrenCount() {
        return value != null && value.isJsonObject() ? value.getAsJsonObject().size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value == null || !value.isJsonObject()) return children;
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(value.getAsJsonObject().entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, JsonElement>>() {
            @Override
            public int compare(Map.Entry<String, JsonElement> a, Map.Entry<String, JsonElement> b) {
                return compareKeys(a.getKey(), b.getKey());
            }
        });
        for (Map.Entry<String, JsonElement> e : entries) {
            children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, valueType);
    }

    private static int compareKeys(String a, String b) {
        Long x = asInt(a);
        Long y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    }

    private static Long asInt(String key) {
        // Keys of up to 18 digits count as integers here, but Firebase counts only keys that fit a
        // 32-bit int, so a key such as 9999999999 sorts among the numbers here and among the
        // strings in Firebase.
        if (!key.matches("-?\\d{1,18}")) return null;
        return Long.parseLong(key);
    }
}
