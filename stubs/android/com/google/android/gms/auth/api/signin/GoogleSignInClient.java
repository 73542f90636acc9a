// Stand-in for Google Sign-In's GoogleSignInClient: its sign-in Intent names the sign-in action;
// whoever answers it returns the account in the result Intent's extras (see GoogleSignInAccount).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
