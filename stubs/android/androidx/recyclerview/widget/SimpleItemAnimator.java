// Stand-in for androidx.recyclerview's SimpleItemAnimator: the RecyclerView's item animator, which
// here animates nothing; only the change-animation switch is kept.
package androidx.recyclerview.widget;

/**
 * Concrete here; the library's is abstract.
 */
public class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    private boolean supportsChangeAnimations = true;

    public boolean getSupportsChangeAnimations() {
        return supportsChangeAnimations;
    }

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}
