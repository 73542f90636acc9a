package app.adapter.listeners;

import android.view.View;

import com.telnoren.ktube.view.adapter.ArtistPlayListAdapter;

/**
 * Holds both the adapter and the specific link item holder, so the handler knows which row was
 * clicked without a lookup.
 */
public final class ArtistLinkItemClickListener implements android.view.View.OnClickListener {
    // Selects which link item handler runs
    public final int id;
    public final ArtistPlayListAdapter adapter;
    public final ArtistPlayListAdapter.LinkItemViewHolder holder;

    public ArtistLinkItemClickListener(ArtistPlayListAdapter adapter, ArtistPlayListAdapter.LinkItemViewHolder holder,
            int id) {
        this.id = id;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 runs the primary handler; every other id runs the secondary one, so an unexpected
        // id never throws.
        switch (this.id) {
            case 0:
                ArtistPlayListAdapter.LinkItemViewHolder.onPrimaryClick(this.adapter, this.holder, view);
                return;
            default:
                ArtistPlayListAdapter.LinkItemViewHolder.onSecondaryClick(this.adapter, this.holder, view);
                return;
        }
    }
}
