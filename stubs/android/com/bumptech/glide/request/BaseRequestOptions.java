// Stand-in for Glide's BaseRequestOptions: the options shared by RequestOptions and RequestBuilder
// (transformations, placeholder and error drawables).
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected List<Transformation<Bitmap>> transformations = new ArrayList<>();
    protected int placeholderId;
    protected int errorId;

    @NonNull
    @SafeVarargs
    public final T transform(@NonNull Transformation<Bitmap>... transformations) {
        // Zero arguments clear the list here, while Glide then keeps the transformation already
        // set.
        this.transformations = new ArrayList<>(Arrays.asList(transformations));
        return (T) this;
    }

    @NonNull
    public T circleCrop() {
        // Glide's circleCrop also picks CENTER_INSIDE downsampling; here only the transformation
        // is set.
        transformations = new ArrayList<>();
        transformations.add(new CircleCrop());
        return (T) this;
    }

    @NonNull
    public T placeholder(@DrawableRes int resourceId) {
        placeholderId = resourceId;
        return (T) this;
    }

    @NonNull
    public T error(@DrawableRes int resourceId) {
        errorId = resourceId;
        return (T) this;
    }

    @NonNull
    public T apply(@NonNull BaseRequestOptions<?> o) {
        if (!o.transformations.isEmpty()) {
            transformations = new ArrayList<>(o.transformations);
        }
        if (o.placeholderId != 0) {
            placeholderId = o.placeholderId;
        }
        if (o.errorId != 0) {
            errorId = o.errorId;
        }
        return (T) this;
    }
}
