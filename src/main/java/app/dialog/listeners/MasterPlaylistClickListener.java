package app.dialog.listeners;

import android.view.View;

import com.telnoren.ktube.view.dialog.MasterPlaylistDialog;

/**
 * Shares one class between the dialog's two buttons; the id chooses which handler runs.
 */
public final class MasterPlaylistClickListener implements android.view.View.OnClickListener {
    // Selects which dialog button handler runs
    public final int id;
    public final MasterPlaylistDialog dialog;

    public MasterPlaylistClickListener(MasterPlaylistDialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 runs the primary handler; any other id runs the secondary handler.
        switch (this.id) {
            case 0:
                MasterPlaylistDialog.onPrimaryClick(this.dialog, view);
                return;
            default:
                MasterPlaylistDialog.onSecondaryClick(this.dialog, view);
                return;
        }
    }
}
