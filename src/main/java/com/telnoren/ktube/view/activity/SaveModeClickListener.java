package com.telnoren.ktube.view.activity;

import android.view.View;

// Forwards clicks to the SaveModeActivity handler selected by kind.
public final class SaveModeClickListener implements View.OnClickListener {
    public final int kind;
    public final SaveModeActivity target;

    public SaveModeClickListener(SaveModeActivity saveModeActivity, int i) {
        this.kind = i;
        this.target = saveModeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 exits. Every other value goes to the root handler, so a wrong kind turns an
        // exit button into a root click.
        switch (this.kind) {
            case 0:
                SaveModeActivity.onExitClick(this.target, view);
                return;
            default:
                SaveModeActivity.onRootClick(this.target, view);
                return;
        }
    }
}
