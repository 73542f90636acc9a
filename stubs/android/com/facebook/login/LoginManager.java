// Stand-in for the Facebook SDK's LoginManager. Login is not rebuilt: logInWithReadPermissions
// starts an Intent (ACTION_LOGIN) for result with REQUEST_CODE; the caller delivering the result
// puts the login in its extras (EXTRA_*). Through CallbackManager.onActivityResult, RESULT_OK with
// a token sets the current Profile and reports onSuccess; RESULT_CANCELED reports onCancel;
// anything else onError.
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_ACCESS_TOKEN = "fb_access_token";
    public static final String EXTRA_USER_ID = "fb_user_id";
    public static final String EXTRA_NAME = "fb_name";
    public static final String EXTRA_PICTURE_URL = "fb_picture_url";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions go unused, unlike the SDK; if nothing answers ACTION_LOGIN, only a
        // warning is logged and no callback runs.
        Intent intent = new Intent(ACTION_LOGIN);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w("LoginManager", "no login activity: " + e.getMessage());
        }
    }

    /**
     * Forgets the current login: the Profile becomes null.
     */
    public void logOut() {
        // The SDK's logOut also clears the current access token.
        Profile.setCurrentProfile(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.Impl)) return;
        ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (resultCode != Activity.RESULT_OK || token == null) {
                callback.onError(new FacebookException("Login failed"));
                return;
            }
            String userId = data.getStringExtra(EXTRA_USER_ID);
            Profile.setCurrentProfile(new Profile(userId, data.getStringExtra(EXTRA_NAME),
                    data.getStringExtra(EXTRA_PICTURE_URL)));
            callback.onSuccess(new LoginResult(new AccessToken(token, userId)));
        });
    }
}
