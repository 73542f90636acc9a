// Stand-in for the Facebook SDK's ProfileTracker: tracks from construction until stopTracking.
package com.facebook;

public abstract class ProfileTracker {
    public ProfileTracker() {
        Profile.addTracker(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        Profile.removeTracker(this);
    }
}
