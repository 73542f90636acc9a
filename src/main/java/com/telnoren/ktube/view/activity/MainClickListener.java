package com.telnoren.ktube.view.activity;

import android.view.View;

// Forwards clicks to the MainActivity handler selected by kind.
public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity target;

    public MainClickListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.target = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the first view handler and kind 1 to the second. Every other value,
        // including negative ones, goes to the third.
        switch (this.kind) {
            case 0:
                MainActivity.onFirstViewClick(this.target, view);
                return;
            case 1:
                MainActivity.onSecondViewClick(this.target, view);
                return;
            default:
                MainActivity.onThirdViewClick(this.target, view);
                return;
        }
    }
}
