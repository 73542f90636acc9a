// Stand-in for androidx.fragment's FragmentTransaction: add/replace/remove operations carried out by
// commit at once; with addToBackStack the manager can undo them again.
package androidx.fragment.app;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private static final int ADD = 1;
    private static final int REPLACE = 2;
    private static final int REMOVE = 3;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;
        final List<Fragment> replaced = new ArrayList<>();

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    private final FragmentManager manager;
    private final List<Op> ops = new ArrayList<>();
    private boolean addToBackStack;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    @NonNull
    public FragmentTransaction add(@NonNull Fragment fragment, @Nullable String tag) {
        ops.add(new Op(ADD, fragment, 0, tag));
        return this;
    }

    @NonNull
    public FragmentTransaction add(@IdRes int containerViewId, @NonNull Fragment fragment,
            @Nullable String tag) {
        ops.add(new Op(ADD, fragment, containerViewId, tag));
        return this;
    }

    @NonNull
    public FragmentTransaction replace(@IdRes int containerViewId, @NonNull Fragment fragment) {
        ops.add(new Op(REPLACE, fragment, containerViewId, null));
        return this;
    }

    @NonNull
    public FragmentTransaction remove(@NonNull Fragment fragment) {
        ops.add(new Op(REMOVE, fragment, 0, null));
        return this;
    }

    @NonNull
    public FragmentTransaction addToBackStack(@Nullable String name) {
        // The name is ignored here, while the library records it on the back stack entry.
        addToBackStack = true;
        return this;
    }

    public int commit() {
        // Runs the operations at once, while the library's commit() only schedules them on the
        // main thread.
        run();
        // Always returns 0, while the library returns the back stack entry's id, or a negative
        // number when addToBackStack was not called.
        return 0;
    }

    public int commitAllowingStateLoss() {
        run();
        return 0;
    }

    public void commitNowAllowingStateLoss() {
        run();
    }

    private void run() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        for (Op op : ops) {
            switch (op.cmd) {
                case ADD:
                    manager.addFragment(op.fragment, op.containerId, op.tag);
                    break;
                case REPLACE:
                    for (Fragment old : manager.fragmentsIn(op.containerId)) {
                        if (old != op.fragment) {
                            op.replaced.add(old);
                            manager.removeFragment(old, addToBackStack);
                        }
                    }
                    if (!op.fragment.added) {
                        manager.addFragment(op.fragment, op.containerId, op.tag);
                    }
                    break;
                default:
                    manager.removeFragment(op.fragment, addToBackStack);
                    break;
            }
        }
        if (addToBackStack) {
            manager.pushBackStack(this);
        }
    }

    /** Undoes the operations, last first (popping the back stack). */
    void reverse() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            switch (op.cmd) {
                case ADD:
                    manager.removeFragment(op.fragment, false);
                    break;
                case REPLACE:
                    manager.removeFragment(op.fragment, false);
                    for (Fragment old : op.replaced) {
                        manager.addFragment(old, op.containerId, null);
                    }
                    break;
                default:
                    manager.addFragment(op.fragment, op.fragment.containerId, null);
                    break;
            }
        }
    }

    List<Fragment> removedFragments() {
        List<Fragment> removed = new ArrayList<>();
        for (Op op : ops) {
            if (op.cmd == REMOVE) {
                removed.add(op.fragment);
            }
            removed.addAll(op.replaced);
        }
        return removed;
    }
}
