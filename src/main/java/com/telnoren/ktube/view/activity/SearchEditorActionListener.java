package com.telnoren.ktube.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.telnoren.ktube.view.dialog.PlayListDialog;

// Forwards editor actions to the handler of the target type; kind is fixed by the constructor used.
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public SearchEditorActionListener(SearchActivity searchActivity) {
        this.kind = 0;
        this.target = searchActivity;
    }

    /**
     * This constructor lets a dialog from another package share the listener, which is why target
     * is typed Object.
     */
    public SearchEditorActionListener(PlayListDialog playListDialog) {
        this.kind = 1;
        this.target = playListDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The returned boolean comes straight from the handler, and per the listener contract true
        // means the action was consumed. The cast must match the constructor that set the kind.
        switch (this.kind) {
            case 0:
                return SearchActivity.onEditorAction((SearchActivity) this.target, textView, i, keyEvent);
            default:
                return PlayListDialog.onEditorAction((PlayListDialog) this.target, textView, i, keyEvent);
        }
    }
}
