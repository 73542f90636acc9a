// Stand-in for androidx.activity's ActivityResultLauncher: starts the activity for a result that
// comes back through the host's onActivityResult.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
