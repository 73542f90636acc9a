package com.telnoren.ktube.view.activity;

import android.view.View;

// Forwards clicks to the SearchActivity handler selected by kind.
public final class SearchClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchActivity target;

    public SearchClickListener(SearchActivity searchActivity, int i) {
        this.kind = i;
        this.target = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 goes back. All other values run the search, so a typo in the kind starts a
        // search instead of an error.
        switch (this.kind) {
            case 0:
                SearchActivity.onBackButtonClick(this.target, view);
                return;
            default:
                SearchActivity.onSearchButtonClick(this.target, view);
                return;
        }
    }
}
