// Stand-in for androidx.fragment's FragmentManager: holds the fragments added to one host activity,
// carries out transactions at once (views go into their container ids in the host's layout), keeps
// the back stack, and moves every added fragment along with the host's lifecycle.
package androidx.fragment.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity host;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> backStack = new ArrayList<>();
    int hostState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    @NonNull
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    @Nullable
    public Fragment findFragmentByTag(@Nullable String tag) {
        // Only added fragments are searched; androidx also finds active ones, such as those kept
        // on the back stack.
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    /** Undoes the last transaction that was added to the back stack; false when there is none. */
    public boolean popBackStackImmediate() {
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentTransaction last = backStack.remove(backStack.size() - 1);
        last.reverse();
        return true;
    }

    // ---- used by FragmentTransaction ----

    void addFragment(Fragment f, int containerId, String tag) {
        if (f.added) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (f.fragmentManager != null && f.fragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " belongs to another FragmentManager");
        }
        f.containerId = containerId;
        if (tag != null) {
            f.tag = tag;
        }
        f.added = true;
        added.add(f);
        moveToState(f, hostState);
    }

    /** Takes the fragment out; kept says it stays created (on the back stack) without its view. */
    void removeFragment(Fragment f, boolean kept) {
        if (!added.remove(f)) {
            return;
        }
        f.added = false;
        moveToState(f, kept ? Math.min(Fragment.CREATED, hostState) : Fragment.INITIALIZING);
    }

    List<Fragment> fragmentsIn(int containerId) {
        List<Fragment> in = new ArrayList<>();
        for (Fragment f : added) {
            if (f.containerId == containerId) {
                in.add(f);
            }
        }
        return in;
    }

    void pushBackStack(FragmentTransaction transaction) {
        backStack.add(transaction);
    }

    // ---- driven by the host activity ----

    void dispatchState(int state) {
        hostState = state;
        List<Fragment> fragments = new ArrayList<>(added);
        if (state == Fragment.INITIALIZING) {
            // The host is going away: fragments kept only on the back stack go too.
            for (FragmentTransaction t : backStack) {
                for (Fragment f : t.removedFragments()) {
                    if (!fragments.contains(f)) {
                        fragments.add(f);
                    }
                }
            }
        }
        for (Fragment f : fragments) {
            moveToState(f, f.added ? state : Math.min(state, f.state));
        }
    }

    void moveToState(Fragment f, int target) {
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.performAttach(host, this);
                    f.performCreate();
                    f.state = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    f.performCreateView();
                    f.performActivityCreated();
                    f.state = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performStart();
                    f.state = Fragment.STARTED;
                    break;
                default:
                    f.performResume();
                    f.state = Fragment.RESUMED;
                    break;
            }
        }
        while (f.state > target) {
            switch (f.state) {
                case Fragment.RESUMED:
                    f.performPause();
                    f.state = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    f.state = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performDestroyView();
                    f.state = Fragment.CREATED;
                    break;
                default:
                    f.performDestroy();
                    f.performDetach();
                    f.state = Fragment.INITIALIZING;
                    break;
            }
        }
    }
}
