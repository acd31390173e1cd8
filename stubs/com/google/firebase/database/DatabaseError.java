// Stand-in for Firebase Realtime Database's DatabaseError (the in-memory stand-in never fails a read).
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) { this.message = message; }

    @Override
    public String toString() { return "DatabaseError: " + message; }
}
