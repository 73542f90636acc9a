package com.telnoren.ktube.view.fragment;

import android.view.View;

// Forwards clicks to the HomeFragment handler selected by kind.
public final class HomeFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment target;

    public HomeFragmentClickListener(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.target = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 2 map to artist, latest and popular song. Every other value opens the photo
        // section.
        switch (this.kind) {
            case 0:
                HomeFragment.onArtistMoreClick(this.target, view);
                return;
            case 1:
                HomeFragment.onLatestMoreClick(this.target, view);
                return;
            case 2:
                HomeFragment.onPopularSongMoreClick(this.target, view);
                return;
            default:
                HomeFragment.onPhotoMoreClick(this.target, view);
                return;
        }
    }
}
