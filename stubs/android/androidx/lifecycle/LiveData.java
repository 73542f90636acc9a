// Stand-in for androidx.lifecycle's LiveData: a value held for observers. An observer gets values
// while its owner is at least STARTED (the latest one again when the owner becomes active after a
// change) and is dropped when its owner is destroyed. Values are set on the main thread; postValue
// hands the value to the main looper.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {
    private final List<ObserverWrapper> observers = new ArrayList<>();
    private T value;
    private int version = -1;
    private Handler mainHandler;

    private final class ObserverWrapper implements Lifecycle.StateListener {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int lastVersion = -1;

        ObserverWrapper(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean isActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        void considerNotify() {
            if (isActive() && lastVersion < version) {
                lastVersion = version;
                observer.onChanged(value);
            }
        }

        @Override
        public void onStateChanged(Lifecycle.State state) {
            if (state == Lifecycle.State.DESTROYED) {
                owner.getLifecycle().removeStateListener(this);
                observers.remove(this);
                return;
            }
            considerNotify();
        }
    }

    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        ObserverWrapper wrapper = new ObserverWrapper(owner, observer);
        observers.add(wrapper);
        owner.getLifecycle().addStateListener(wrapper);
        wrapper.considerNotify();
    }

    @MainThread
    protected void setValue(T value) {
        this.value = value;
        version++;
        for (ObserverWrapper wrapper : new ArrayList<>(observers)) {
            if (observers.contains(wrapper)) {
                wrapper.considerNotify();
            }
        }
    }

    protected void postValue(final T value) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(() -> setValue(value));
    }
}
