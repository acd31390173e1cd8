// Stand-in for Firebase Auth's FirebaseAuth: nobody is signed in until a launcher or test calls signIn.
// Test/launcher hooks: signIn(uid, email, displayName), signOut().
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser user;

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public FirebaseUser getCurrentUser() { return user; }

    public String getUid() {
        FirebaseUser u = user;
        return u == null ? null : u.getUid();
    }

    public FirebaseUser signIn(String uid, String email, String displayName) {
        if (uid == null || uid.isEmpty()) throw new IllegalArgumentException("uid is required");
        return user = new FirebaseUser(uid, email, displayName);
    }

    public void signOut() { user = null; }
}
