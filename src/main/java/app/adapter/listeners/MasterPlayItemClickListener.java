package app.adapter.listeners;

import android.view.View;

import com.telnoren.ktube.view.adapter.MasterPlayListAdapter;

/**
 * Captures the row position when the listener is built; a later insert or removal does not update
 * it.
 */
public final class MasterPlayItemClickListener implements android.view.View.OnClickListener {
    // Selects which playlist item handler runs
    public final int id;
    public final MasterPlayListAdapter adapter;
    public final int position;

    public MasterPlayItemClickListener(MasterPlayListAdapter adapter, int position, int id) {
        this.id = id;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        // Only 0 runs the primary handler; every other id falls to the secondary handler.
        if (i == 0) {
            MasterPlayListAdapter.onPrimaryClick(this.adapter, this.position, view);
        } else {
            MasterPlayListAdapter.onSecondaryClick(this.adapter, this.position, view);
        }
    }
}
