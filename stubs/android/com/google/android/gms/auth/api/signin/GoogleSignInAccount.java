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
    public static final String EXTRA_ID_TOKEN = "google_id_token";

    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String idToken;

    GoogleSignInAccount(Bundle extras) {
        this.id = extras.getString(EXTRA_ID);
        this.email = extras.getString(EXTRA_EMAIL);
        this.displayName = extras.getString(EXTRA_DISPLAY_NAME);
        String photo = extras.getString(EXTRA_PHOTO_URL);
        this.photoUrl = photo == null ? null : Uri.parse(photo);
        this.idToken = extras.getString(EXTRA_ID_TOKEN);
    }

    public String getId() {
        return id;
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

    public String getIdToken() {
        return idToken;
    }
}
