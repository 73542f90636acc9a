package app.dialog.listeners;

import android.view.View;

import com.telnoren.ktube.view.dialog.ExitDialog;

/**
 * Shares one class among the dialog's three buttons, with the id choosing which button handler
 * runs.
 */
public final class ExitDialogClickListener implements android.view.View.OnClickListener {
    // Selects which dialog button handler runs
    public final int id;
    public final ExitDialog dialog;

    public ExitDialogClickListener(ExitDialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 is ok, 1 is review, and any other id is treated as cancel.
        switch (this.id) {
            case 0:
                ExitDialog.okClick(this.dialog, view);
                return;
            case 1:
                ExitDialog.reviewClick(this.dialog, view);
                return;
            default:
                ExitDialog.cancelClick(this.dialog, view);
                return;
        }
    }
}
