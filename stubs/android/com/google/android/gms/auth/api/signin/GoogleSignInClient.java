// Stand-in for Google Sign-In's GoogleSignInClient: its sign-in Intent names the sign-in action
// and carries the options; whoever answers it returns the account in the result Intent's extras
// (see GoogleSignInAccount).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    public static final String EXTRA_REQUEST_EMAIL = "request_email";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        intent.putExtra(EXTRA_REQUEST_EMAIL, options.isEmailRequested());
        return intent;
    }
}
