// Stand-in for Google Sign-In's GoogleSignIn. Sign-in itself is not rebuilt: the result Intent
// carries the account in its extras (GoogleSignInAccount.EXTRA_*); without an e-mail or id in
// them the sign-in failed or was cancelled (ApiException 12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final int SIGN_IN_CANCELLED = 12501;

    /**
     * The options are ignored here, unlike Google Sign-In.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null
                || (extras.getString(GoogleSignInAccount.EXTRA_EMAIL) == null
                && extras.getString(GoogleSignInAccount.EXTRA_ID) == null)) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        return Task.forResult(new GoogleSignInAccount(extras));
    }
}
