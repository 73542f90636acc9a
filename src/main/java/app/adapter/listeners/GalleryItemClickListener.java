package app.adapter.listeners;

import android.view.View;

import com.telnoren.ktube.view.adapter.GalleryListAdapter;

/**
 * The position is captured when the listener is created, so it may be stale if the list changes
 * before the click.
 */
public final class GalleryItemClickListener implements android.view.View.OnClickListener {
    // Selects which gallery item handler runs
    public final int id;
    public final GalleryListAdapter adapter;
    public final int position;

    public GalleryItemClickListener(GalleryListAdapter adapter, int position, int id) {
        this.id = id;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        // Zero selects the primary handler; any other id selects the secondary one.
        if (i == 0) {
            GalleryListAdapter.onPrimaryClick(this.adapter, this.position, view);
        } else {
            GalleryListAdapter.onSecondaryClick(this.adapter, this.position, view);
        }
    }
}
