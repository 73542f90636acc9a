package com.telnoren.ktube.view.activity;

// Runs the SmartScreenActivity close action selected by kind.
public final class SmartScreenRunnable implements Runnable {
    public final int kind;
    public final SmartScreenActivity target;

    public SmartScreenRunnable(SmartScreenActivity smartScreenActivity, int i) {
        this.kind = i;
        this.target = smartScreenActivity;
    }

    @Override
    public final void run() {
        // Only kind 0 runs the back-press close. Any other value runs the click close held on the
        // inner listener class.
        switch (this.kind) {
            case 0:
                SmartScreenActivity.closeFromBackPress(this.target);
                return;
            default:
                SmartScreenActivity$onClickListener$1.closeFromClick(this.target);
                return;
        }
    }
}
