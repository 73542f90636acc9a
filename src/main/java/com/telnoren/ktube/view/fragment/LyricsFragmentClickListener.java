package com.telnoren.ktube.view.fragment;

import android.view.View;

// Forwards clicks to the LyricsFragment handler selected by kind.
public final class LyricsFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final LyricsFragment target;

    public LyricsFragmentClickListener(LyricsFragment lyricsFragment, int i) {
        this.kind = i;
        this.target = lyricsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 select the first two language buttons. Every other value selects the
        // third.
        switch (this.kind) {
            case 0:
                LyricsFragment.handleLangBtn1Click(this.target, view);
                return;
            case 1:
                LyricsFragment.handleLangBtn2Click(this.target, view);
                return;
            default:
                LyricsFragment.handleLangBtn3Click(this.target, view);
                return;
        }
    }
}
