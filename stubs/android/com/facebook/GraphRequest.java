// Stand-in for the Facebook SDK's GraphRequest: only the "me" request, answered in the process
// from the current Profile (the login result): id, name and picture.data.url. The callback runs
// on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * The parameters are ignored: the reply always has id, name and a 200-pixel picture URL.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject json = null;
            Profile profile = Profile.getCurrentProfile();
            if (profile != null && accessToken != null) {
                try {
                    json = new JSONObject();
                    json.put("id", profile.getId());
                    json.put("name", profile.getName());
                    JSONObject data = new JSONObject();
                    data.put("url", profile.getProfilePictureUri(200, 200).toString());
                    json.put("picture", new JSONObject().put("data", data));
                } catch (JSONException e) {
                    json = null;
                }
            }
            // Unlike the SDK's, this response never holds an error; failure shows only as a null
            // object.
            if (callback != null) callback.onCompleted(json, new GraphResponse());
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
