package app.adapter.listeners;

import android.view.View;

import com.telnoren.ktube.view.adapter.ArtistPlayListAdapter;

/**
 * Bundles one adapter with a selector so a single class can stand in for both header click
 * handlers.
 */
public final class ArtistHeaderClickListener implements android.view.View.OnClickListener {
    // Selects which header handler runs
    public final int id;
    public final ArtistPlayListAdapter adapter;

    public ArtistHeaderClickListener(ArtistPlayListAdapter adapter, int id) {
        this.id = id;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 picks the primary handler; any other value, including negatives, falls through to
        // the secondary one.
        switch (this.id) {
            case 0:
                ArtistPlayListAdapter.HeaderViewHolder.onPrimaryClick(this.adapter, view);
                return;
            default:
                ArtistPlayListAdapter.HeaderViewHolder.onSecondaryClick(this.adapter, view);
                return;
        }
    }
}
