// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), whose service
// can't be reached here: topic subscriptions are recorded in the app's SharedPreferences
// (file "com.google.firebase.messaging.local", string set "topics"), and the registration token is
// a local one kept there too (key "token").
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    static final String PREFS = "com.google.firebase.messaging.local";
    private static final String KEY_TOPICS = "topics";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    // looked up on each use, not kept: the store is the one the app's context hands out now
    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Any topic name is recorded as given, but Firebase rejects names outside its allowed
        // pattern with IllegalArgumentException.
        updateTopics(topic, true);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        updateTopics(topic, false);
        return Tasks.forResult(null);
    }

    public Task<String> getToken() {
        synchronized (this) {
            String token = prefs().getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + ":local";
                prefs().edit().putString(KEY_TOKEN, token).commit();
            }
            return Tasks.forResult(token);
        }
    }

    private synchronized void updateTopics(String topic, boolean subscribe) {
        Set<String> topics = new HashSet<>(prefs().getStringSet(KEY_TOPICS, new HashSet<String>()));
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        prefs().edit().putStringSet(KEY_TOPICS, topics).commit();
    }
}
