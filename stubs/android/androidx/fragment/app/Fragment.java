// Stand-in for androidx.fragment's Fragment: a piece of a screen whose lifecycle calls
// (onCreate/onCreateView/onViewCreated/onActivityCreated/onResume and back down to onStop/onDestroy)
// are made by its FragmentManager, following the host activity's lifecycle.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment implements LifecycleOwner {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager fragmentManager;
    int containerId;
    String tag;
    boolean added;
    View view;
    ViewGroup container;
    private boolean called;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ViewLifecycleOwner viewLifecycleOwner;

    /** The lifecycle of the fragment's view: created with it, destroyed with it. */
    private static final class ViewLifecycleOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Nullable
    public final FragmentActivity getActivity() {
        return host;
    }

    @Nullable
    public Context getContext() {
        return host;
    }

    @NonNull
    public final Context requireContext() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    @NonNull
    public final FragmentManager getParentFragmentManager() {
        if (fragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return fragmentManager;
    }

    @Nullable
    public View getView() {
        return view;
    }

    @NonNull
    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return viewLifecycleOwner;
    }

    private void moveView(Lifecycle.State state) {
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.setCurrentState(state);
        }
    }

    // ---- lifecycle calls, overridden by the app's fragments ----

    public void onCreate(@Nullable Bundle savedInstanceState) {
        called = true;
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Deprecated
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        called = true;
    }

    public void onResume() {
        called = true;
    }

    public void onStop() {
        called = true;
    }

    public void onDestroy() {
        called = true;
    }

    // ---- driven by FragmentManager ----

    private void checkCalled(String method) {
        if (!called) {
            // This stub throws IllegalStateException where the library throws its
            // SuperNotCalledException.
            throw new IllegalStateException("Fragment " + this + " did not call through to super." + method + "()");
        }
    }

    /**
     * No onAttach callback is made here; the library calls onAttach(Context) at this step.
     */
    void performAttach(FragmentActivity host, FragmentManager manager) {
        this.host = host;
        this.fragmentManager = manager;
    }

    void performCreate() {
        called = false;
        // The saved state is always null in this stub, while the library passes the saved Bundle
        // when a fragment is recreated.
        onCreate(null);
        checkCalled("onCreate");
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    void performCreateView() {
        container = null;
        if (containerId != 0) {
            View found = host.findViewById(containerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(containerId) + " for fragment " + this);
            }
            container = (ViewGroup) found;
        }
        viewLifecycleOwner = new ViewLifecycleOwner();
        view = onCreateView(host.getLayoutInflater(), container, null);
        if (view == null) {
            viewLifecycleOwner = null;
        } else {
            moveView(Lifecycle.State.CREATED);
            attachView();
            onViewCreated(view, null);
        }
    }

    /** Puts the created view where it is shown: its container in the host's layout. */
    void attachView() {
        if (container != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    void performActivityCreated() {
        called = false;
        onActivityCreated(null);
        checkCalled("onActivityCreated");
    }

    /**
     * No onStart callback is made here; the library calls onStart() as the fragment moves to
     * STARTED.
     */
    void performStart() {
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        moveView(Lifecycle.State.STARTED);
    }

    void performResume() {
        called = false;
        onResume();
        checkCalled("onResume");
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        moveView(Lifecycle.State.RESUMED);
    }

    /**
     * No onPause callback is made here; the library calls onPause() at this step.
     */
    void performPause() {
        moveView(Lifecycle.State.STARTED);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    void performStop() {
        moveView(Lifecycle.State.CREATED);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        called = false;
        onStop();
        checkCalled("onStop");
    }

    /**
     * No onDestroyView callback is made here; the library calls onDestroyView() before dropping
     * the view.
     */
    void performDestroyView() {
        moveView(Lifecycle.State.DESTROYED);
        viewLifecycleOwner = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        container = null;
    }

    void performDestroy() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        called = false;
        onDestroy();
        checkCalled("onDestroy");
    }

    void performDetach() {
        host = null;
        fragmentManager = null;
    }
}
