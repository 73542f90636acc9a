// Stand-in for the Facebook SDK's Profile: the current profile comes from the login result; a
// change is told to the ProfileTrackers that are tracking.
package com.facebook;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Profile {
    private static Profile currentProfile;
    private static final List<ProfileTracker> trackers = new ArrayList<>();

    private final String id;
    private final String name;
    private final String pictureUrl;

    public Profile(String id, String name, String pictureUrl) {
        this.id = id;
        this.name = name;
        this.pictureUrl = pictureUrl;
    }

    public static synchronized Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old;
        List<ProfileTracker> list;
        synchronized (Profile.class) {
            old = currentProfile;
            currentProfile = profile;
            list = new ArrayList<>(trackers);
        }
        // Trackers run on the setter's thread, outside the lock; the SDK tells them of changes by
        // local broadcast.
        for (ProfileTracker tracker : list) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    static synchronized void addTracker(ProfileTracker tracker) {
        if (!trackers.contains(tracker)) trackers.add(tracker);
    }

    static synchronized void removeTracker(ProfileTracker tracker) {
        trackers.remove(tracker);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The picture URL of the login result; without one, the Graph picture address of the user.
     */
    public Uri getProfilePictureUri(int width, int height) {
        if (pictureUrl != null && !pictureUrl.isEmpty()) return Uri.parse(pictureUrl);
        return Uri.parse("https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height);
    }
}
