// Stand-in for Firebase Realtime Database's DatabaseError (see FirebaseDatabase); the local store
// reports none, so nothing creates one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
