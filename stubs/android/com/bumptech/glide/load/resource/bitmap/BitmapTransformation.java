// Stand-in for Glide's BitmapTransformation: a Transformation of Bitmaps, drawing into a new bitmap.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    /** An ARGB bitmap of the given size, for the transformations to draw into. */
    protected static Bitmap newBitmap(int width, int height) {
        // Allocates a new bitmap on every call; Glide's BitmapTransformation takes bitmaps from
        // its BitmapPool.
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }
}
