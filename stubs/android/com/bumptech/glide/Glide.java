// Stand-in for Glide's entry point: Glide.with(context) gives a RequestManager.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

public final class Glide {
    private Glide() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        // This is a fresh manager per call, unlike Glide.
        return new RequestManager(context);
    }
}
