package app.adapter.listeners;

import android.view.View;

import com.telnoren.ktube.view.adapter.PrePictureListAdapter;
import com.telnoren.ktube.view.adapter.SelectListAdapter;
import com.telnoren.ktube.view.dialog.GeneralDialog;

/**
 * The id comes only from the constructor overload, never from the caller, so the cast in onClick
 * always matches target.
 */
public final class ListItemClickListener implements android.view.View.OnClickListener {
    // Set by the constructor overload; selects which handler runs
    public final int id;
    public final int position;
    public final Object target;

    /**
     * The dialog overload puts position first, and its handler also takes position before the
     * dialog.
     */
    public ListItemClickListener(int position, GeneralDialog target) {
        this.id = 2;
        this.position = position;
        this.target = target;
    }

    public ListItemClickListener(PrePictureListAdapter target, int position) {
        this.id = 0;
        this.target = target;
        this.position = position;
    }

    public ListItemClickListener(SelectListAdapter target, int position) {
        this.id = 1;
        this.target = target;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Zero and one are the two adapters; every other id, set only by the dialog overload, is
        // treated as the dialog.
        int i = this.id;
        if (i == 0) {
            PrePictureListAdapter.onItemClick((PrePictureListAdapter) this.target, this.position, view);
        } else if (i == 1) {
            SelectListAdapter.onItemClick((SelectListAdapter) this.target, this.position, view);
        } else {
            // The argument order here differs from the adapter handlers: position comes first,
            // then the dialog.
            GeneralDialog.onButtonClick(this.position, (GeneralDialog) this.target, view);
        }
    }
}
