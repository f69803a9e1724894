// Stand-in for FirebaseUI Auth's sign-in screen (not served): signs in the one local user into the
// FirebaseAuth stand-in and finishes with RESULT_OK, as a completed Google sign-in would.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

public class LocalSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth.getInstance().signInLocalUser();
        setResult(RESULT_OK);
        finish();
    }
}
