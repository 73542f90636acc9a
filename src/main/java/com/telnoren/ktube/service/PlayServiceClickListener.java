package com.telnoren.ktube.service;

import android.view.View;

// Forwards clicks to the PlayService handler selected by kind.
public final class PlayServiceClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayService target;

    /**
     * The kind is taken as given and never checked; it decides which handler every later click
     * reaches.
     */
    public PlayServiceClickListener(PlayService playService, int i) {
        this.kind = i;
        this.target = playService;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0, 1 or 2 falls through to the start-activity handler, so an
        // out-of-range value is never rejected.
        switch (this.kind) {
            case 0:
                PlayService.onOverlayCloseClicked(this.target, view);
                return;
            case 1:
                PlayService.onControlCloseClicked(this.target, view);
                return;
            case 2:
                PlayService.onControlPlayClicked(this.target, view);
                return;
            default:
                PlayService.onControlStartActivityClicked(this.target, view);
                return;
        }
    }
}
