// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), whose service
// can't be reached here: one local JSON tree, kept in the app's files dir as
// firebase-database.json and rewritten after each change. Values go in and out through Gson.
package com.google.firebase.database;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static FirebaseDatabase instance;

    private final File file;
    private JsonObject root;

    private FirebaseDatabase(Context context) {
        file = new File(context.getFilesDir(), "firebase-database.json");
        JsonObject loaded = null;
        if (file.exists()) {
            try {
                JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (e.isJsonObject()) loaded = e.getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                loaded = null;
            }
        }
        root = loaded != null ? loaded : new JsonObject();
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        // Keys holding '.', '#', '$', '[' or ']' pass here unchecked, but Firebase throws
        // DatabaseException for them.
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    /** A copy of the value at path (segments split on '/'), or null when nothing is there. */
    synchronized JsonElement read(String path) {
        JsonElement node = root;
        if (!path.isEmpty()) {
            for (String key : path.split("/")) {
                if (node == null || !node.isJsonObject()) return null;
                node = node.getAsJsonObject().get(key);
            }
        }
        return node == null ? null : node.deepCopy();
    }

    /** Puts value at path (null removes it; emptied parents go too), then saves the tree. */
    synchronized void write(String path, JsonElement value) {
        if (path.isEmpty()) {
            root = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
        } else {
            String[] keys = path.split("/");
            if (value == null || value.isJsonNull()) {
                remove(root, keys, 0);
            } else {
                JsonObject node = root;
                for (int i = 0; i < keys.length - 1; i++) {
                    JsonElement child = node.get(keys[i]);
                    if (child == null || !child.isJsonObject()) {
                        child = new JsonObject();
                        node.add(keys[i], child);
                    }
                    node = child.getAsJsonObject();
                }
                // An empty object is stored as it is, but Firebase keeps no empty nodes, so a read
                // here can find {} where Firebase finds nothing.
                node.add(keys[keys.length - 1], value);
            }
        }
        save();
    }

    private static void remove(JsonObject node, String[] keys, int i) {
        JsonElement child = node.get(keys[i]);
        if (child == null) return;
        if (i == keys.length - 1) {
            node.remove(keys[i]);
        } else if (child.isJsonObject()) {
            remove(child.getAsJsonObject(), keys, i + 1);
            if (child.getAsJsonObject().size() == 0) node.remove(keys[i]);
        }
    }

    private void save() {
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            Files.write(file.toPath(), GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("firebase-database.json: " + e.getMessage(), e);
        }
    }
}
