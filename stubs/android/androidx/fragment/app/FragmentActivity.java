// Stand-in for androidx.fragment's FragmentActivity (with what the code uses of
// androidx.activity's ComponentActivity): an Activity that is a LifecycleOwner, owns the
// FragmentManager its fragments follow, pops the fragment back stack on back, and delivers the
// results of registerForActivityResult launchers through onActivityResult.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends Activity implements LifecycleOwner {
    /** Request codes of registered launchers count down from here. */
    private static final int FIRST_LAUNCHER_REQUEST_CODE = 0xFFFF;

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final FragmentManager fragments = new FragmentManager(this);
    private final Map<Integer, ResultHandler> resultHandlers = new HashMap<>();
    private int nextRequestCode = FIRST_LAUNCHER_REQUEST_CODE;

    private interface ResultHandler {
        void deliver(int resultCode, Intent data);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @NonNull
    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @NonNull
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            @NonNull final ActivityResultContract<I, O> contract,
            @NonNull final ActivityResultCallback<O> callback) {
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("LifecycleOwner " + this + " is attempting to register while"
                    + " current state is " + lifecycle.getCurrentState() + ". LifecycleOwners must call"
                    + " register before they are STARTED.");
        }
        // Request codes here count down one by one, while the library's ActivityResultRegistry
        // picks them at random.
        final int requestCode = nextRequestCode--;
        resultHandlers.put(requestCode,
                (resultCode, data) -> callback.onActivityResult(contract.parseResult(resultCode, data)));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(FragmentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ResultHandler handler = resultHandlers.get(requestCode);
        if (handler != null) {
            handler.deliver(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // Fragments are not restored from savedInstanceState here, while the library's
        // FragmentActivity recreates the saved ones.
        fragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchState(Fragment.ACTIVITY_CREATED);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // Fragments are resumed inside onResume here, while the library's FragmentActivity resumes
        // them later, from onPostResume.
        fragments.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatchState(Fragment.STARTED);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatchState(Fragment.ACTIVITY_CREATED);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchState(Fragment.INITIALIZING);
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (fragments.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }
}
