// Stand-in for Glide's FutureTarget: the Future that submit() returns; get() waits for the resource.
package com.bumptech.glide.request;

import java.util.concurrent.Future;

/**
 * Only a Future here; Glide's FutureTarget is also a Target.
 */
public interface FutureTarget<R> extends Future<R> {
}
