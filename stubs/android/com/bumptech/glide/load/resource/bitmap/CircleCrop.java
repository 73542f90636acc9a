// Stand-in for Glide's CircleCrop: a centre-cropped square of the target's smaller side, cut to a
// circle.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

public class CircleCrop extends BitmapTransformation {
    @NonNull
    @Override
    public Bitmap transform(@NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int side = Math.min(outWidth, outHeight);
        Bitmap square = new CenterCrop().transform(toTransform, side, side);
        Bitmap result = newBitmap(side, side);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawCircle(side / 2f, side / 2f, side / 2f, paint);
        return result;
    }
}
