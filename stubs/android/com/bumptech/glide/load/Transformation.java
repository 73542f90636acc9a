// Stand-in for Glide's Transformation: changes a loaded resource for a target of the given size.
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

public interface Transformation<T> {
    /**
     * Takes the resource itself; Glide's Transformation also gets a Context and works on a
     * Resource wrapper.
     */
    @NonNull
    T transform(@NonNull T resource, int outWidth, int outHeight);
}
