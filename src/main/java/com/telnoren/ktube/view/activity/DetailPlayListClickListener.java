package com.telnoren.ktube.view.activity;

import android.view.View;

// Forwards clicks to the DetailPlayListActivity handler selected by kind.
public final class DetailPlayListClickListener implements View.OnClickListener {
    public final int kind;
    public final DetailPlayListActivity target;

    public DetailPlayListClickListener(DetailPlayListActivity detailPlayListActivity, int i) {
        this.kind = i;
        this.target = detailPlayListActivity;
    }

    @Override
    public final void onClick(View view) {
        // Every kind except 0 goes to the more handler, so values such as 1, 5 or -1 all act the
        // same.
        switch (this.kind) {
            case 0:
                DetailPlayListActivity.onBackClick(this.target, view);
                return;
            default:
                DetailPlayListActivity.onMoreClick(this.target, view);
                return;
        }
    }
}
