// Stand-in for Google Sign-In's GoogleSignInAccount. The account is read from the sign-in result
// Intent's extras, under the EXTRA_* keys below, as the caller delivering the result puts them.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

public class GoogleSignInAccount {
    public static final String EXTRA_ID = "google_id";
    public static final String EXTRA_EMAIL = "google_email";
    public static final String EXTRA_DISPLAY_NAME = "google_display_name";
    public static final String EXTRA_PHOTO_URL = "google_photo_url";

    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(Bundle extras) {
        this.email = extras.getString(EXTRA_EMAIL);
        this.displayName = extras.getString(EXTRA_DISPLAY_NAME);
        String photo = extras.getString(EXTRA_PHOTO_URL);
        this.photoUrl = photo == null ? null : Uri.parse(photo);
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
