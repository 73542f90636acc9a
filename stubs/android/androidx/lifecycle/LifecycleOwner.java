// Stand-in for androidx.lifecycle's LifecycleOwner: an object with a Lifecycle (the activity and
// fragment stand-ins).
package androidx.lifecycle;

import androidx.annotation.NonNull;

public interface LifecycleOwner {
    @NonNull
    Lifecycle getLifecycle();
}
