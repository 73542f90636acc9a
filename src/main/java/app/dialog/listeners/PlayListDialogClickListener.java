package app.dialog.listeners;

import android.view.View;

import com.telnoren.ktube.view.dialog.PlayListDialog;

/**
 * One listener class for the dialog's four buttons; the id passed in selects the handler.
 */
public final class PlayListDialogClickListener implements android.view.View.OnClickListener {
    // Selects which dialog button handler runs
    public final int id;
    public final PlayListDialog dialog;

    public PlayListDialogClickListener(PlayListDialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 2 map to the first three buttons; any other value runs the fourth.
        switch (this.id) {
            case 0:
                PlayListDialog.onFirstButtonClick(this.dialog, view);
                return;
            case 1:
                PlayListDialog.onSecondButtonClick(this.dialog, view);
                return;
            case 2:
                PlayListDialog.onThirdButtonClick(this.dialog, view);
                return;
            default:
                PlayListDialog.onFourthButtonClick(this.dialog, view);
                return;
        }
    }
}
