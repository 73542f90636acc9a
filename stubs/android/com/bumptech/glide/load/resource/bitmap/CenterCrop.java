// Stand-in for Glide's CenterCrop: scales the picture to cover the target and cuts off what sticks
// out, keeping the centre.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public class CenterCrop extends BitmapTransformation {
    @NonNull
    @Override
    public Bitmap transform(@NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        float scale = Math.max(outWidth / (float) toTransform.getWidth(),
                outHeight / (float) toTransform.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((outWidth - toTransform.getWidth() * scale) / 2f,
                (outHeight - toTransform.getHeight() * scale) / 2f);
        // Always ARGB_8888 here, while Glide takes a pooled bitmap in the source's own config.
        Bitmap result = newBitmap(outWidth, outHeight);
        new Canvas(result).drawBitmap(toTransform, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
