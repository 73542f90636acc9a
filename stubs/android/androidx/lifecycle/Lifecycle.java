// Stand-in for androidx.lifecycle's Lifecycle: the current state of an owner, and (inside this
// package) listeners told of each state change, which LiveData uses.
package androidx.lifecycle;

import androidx.annotation.NonNull;

/**
 * Has no addObserver, unlike androidx.
 */
public abstract class Lifecycle {
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(@NonNull State state) {
            return compareTo(state) >= 0;
        }
    }

    interface StateListener {
        void onStateChanged(State state);
    }

    @NonNull
    public abstract State getCurrentState();

    abstract void addStateListener(StateListener listener);

    abstract void removeStateListener(StateListener listener);
}
