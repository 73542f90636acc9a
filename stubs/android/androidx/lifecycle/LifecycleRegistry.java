// Stand-in for androidx.lifecycle's LifecycleRegistry: the Lifecycle that the activity and fragment
// stand-ins move from their own lifecycle calls.
package androidx.lifecycle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    private State state = State.INITIALIZED;
    private final List<StateListener> listeners = new ArrayList<>();

    /**
     * The owner is ignored here, while the library's registry keeps a weak reference to it.
     */
    public LifecycleRegistry(@NonNull LifecycleOwner owner) {
    }

    @NonNull
    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(@NonNull State state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(state);
        }
    }

    @Override
    void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    @Override
    void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }
}
