// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), whose service can't be
// reached here: anonymous sign-in always succeeds with a local user whose uid is kept in the
// app's SharedPreferences, so the same install keeps the same uid.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseAuth {
    private static final String PREFS = "com.google.firebase.auth.local";
    private static final String KEY_UID = "uid";
    private static FirebaseAuth instance;

    private final SharedPreferences prefs;

    private FirebaseAuth(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** The signed-in user, or null before the first sign-in. */
    public FirebaseUser getCurrentUser() {
        String uid = prefs.getString(KEY_UID, null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = getCurrentUser();
        if (user == null) {
            String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
            prefs.edit().putString(KEY_UID, uid).commit();
            user = new FirebaseUser(uid);
        }
        final FirebaseUser signedIn = user;
        // The task is already complete when it is returned, while the real one finishes after a
        // network round trip; listeners added to it still run.
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return signedIn;
            }
        });
    }
}
