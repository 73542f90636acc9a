package app.adapter.listeners;

import android.view.View;

import com.telnoren.ktube.view.adapter.CommentListAdapter;
import com.telnoren.ktube.view.adapter.DetailPlayListAdapter;
import com.telnoren.ktube.view.adapter.HomeArtistAdapter;

import gun0912.tedimagepicker.adapter.MediaAdapter;
import gun0912.tedimagepicker.adapter.SelectedMediaAdapter;

/**
 * One listener type shared by six adapter and holder pairs; the constructor chosen fixes the id,
 * which in turn fixes how first and second are cast.
 */
public final class ViewHolderClickListener implements android.view.View.OnClickListener {
    // Set by the constructor overload; selects which view holder handler runs
    public final int id;
    /**
     * Typed as Object so every overload can store its own pair; the cast back happens only in
     * onClick.
     */
    public final Object first;
    public final Object second;

    public ViewHolderClickListener(CommentListAdapter first, CommentListAdapter.ViewHolder second) {
        this.id = 0;
        this.first = first;
        this.second = second;
    }

    /**
     * Unlike the other overloads, this one takes the holder first and the adapter second, and case
     * 1 casts in that same order.
     */
    public ViewHolderClickListener(DetailPlayListAdapter.ViewHolder first, DetailPlayListAdapter second) {
        this.id = 1;
        this.first = first;
        this.second = second;
    }

    public ViewHolderClickListener(HomeArtistAdapter first, HomeArtistAdapter.GroupMoreViewHolder second) {
        this.id = 2;
        this.first = first;
        this.second = second;
    }

    public ViewHolderClickListener(HomeArtistAdapter first, HomeArtistAdapter.HomeViewHolder second) {
        this.id = 3;
        this.first = first;
        this.second = second;
    }

    public ViewHolderClickListener(MediaAdapter first, MediaAdapter.ImageViewHolder second) {
        this.id = 4;
        this.first = first;
        this.second = second;
    }

    public ViewHolderClickListener(SelectedMediaAdapter first, SelectedMediaAdapter.MediaViewHolder second) {
        this.id = 5;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case casts to exactly the types its constructor accepted; changing an id in one
        // place without the other would throw ClassCastException on click.
        switch (this.id) {
            case 0:
                CommentListAdapter.ViewHolder.onItemClick((CommentListAdapter) this.first,
                        (CommentListAdapter.ViewHolder) this.second, view);
                return;
            case 1:
                DetailPlayListAdapter.ViewHolder.onItemClick((DetailPlayListAdapter.ViewHolder) this.first,
                        (DetailPlayListAdapter) this.second, view);
                return;
            case 2:
                HomeArtistAdapter.GroupMoreViewHolder.onItemClick((HomeArtistAdapter) this.first,
                        (HomeArtistAdapter.GroupMoreViewHolder) this.second, view);
                return;
            case 3:
                HomeArtistAdapter.HomeViewHolder.onItemClick((HomeArtistAdapter) this.first,
                        (HomeArtistAdapter.HomeViewHolder) this.second, view);
                return;
            case 4:
                MediaAdapter.ImageViewHolder.w((MediaAdapter) this.first, (MediaAdapter.ImageViewHolder) this.second,
                        view);
                return;
            // Only id 5 reaches here through a constructor, so the default branch serves the
            // selected media holder.
            default:
                SelectedMediaAdapter.MediaViewHolder.w((SelectedMediaAdapter) this.first,
                        (SelectedMediaAdapter.MediaViewHolder) this.second, view);
                return;
        }
    }
}
