// Stand-in for androidx.fragment's DialogFragment: a fragment whose view is shown in a Dialog
// while the fragment is started; show() adds it to a FragmentManager, dismiss() closes the dialog,
// removes the fragment and reports onDismiss.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog dialog;
    private boolean dismissed;

    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        Dialog shown = dialog;
        if (shown != null) {
            shown.setOnDismissListener(null);
            shown.dismiss();
        }
        if (fragmentManager != null && added) {
            // androidx commits this removal with commit(), which throws once state is saved; this
            // stub never does.
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (shown != null) {
            onDismiss(shown);
        }
    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // androidx also passes getTheme(); this stub ignores the theme.
        return new Dialog(requireContext());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (!dismissed) {
            dismiss();
        }
    }

    @Override
    void attachView() {
        // The view goes into the dialog instead of a container of the host's layout.
    }

    @Override
    void performCreateView() {
        dialog = onCreateDialog(null);
        super.performCreateView();
        if (view != null) {
            dialog.setContentView(view);
        }
        dialog.setOnDismissListener(this);
    }

    @Override
    void performStart() {
        super.performStart();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        Dialog shown = dialog;
        dialog = null;
        if (shown != null) {
            shown.setOnDismissListener(null);
            shown.dismiss();
        }
        super.performDestroyView();
    }
}
