// Stand-in for Firebase Auth (not served on Maven Central; its sign-in service can't be had here):
// holds the one local user that the FirebaseUI stand-in's sign-in screen signs in, for this process.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Signs in the local user (used by com.firebase.ui.auth.LocalSignInActivity). */
    public synchronized FirebaseUser signInLocalUser() {
        currentUser = new FirebaseUser("local-user", "local@localhost", "Local User");
        return currentUser;
    }
}
