package com.telnoren.ktube.view.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.telnoren.ktube.common.ComEtc;

// Forwards dialog button clicks to the handler selected by kind.
public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public SplashDialogClickListener(Context context) {
        // Kind 4 is reserved for this constructor, which can take any Context. The other
        // constructor must therefore not be passed 4, or a SplashActivity would go to the YouTube
        // install handler.
        this.kind = 4;
        this.target = context;
    }

    public SplashDialogClickListener(SplashActivity splashActivity, int i) {
        this.kind = i;
        this.target = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cases 0 to 3 cast target to SplashActivity. The default case casts it to Context, which
        // a SplashActivity also satisfies, so kinds above 4 from the second constructor also reach
        // the install handler.
        switch (this.kind) {
            case 0:
                SplashActivity.onErrorDialogExitClick((SplashActivity) this.target, dialogInterface, i);
                return;
            case 1:
                SplashActivity.onNewVersionCancelClick((SplashActivity) this.target, dialogInterface, i);
                return;
            case 2:
                SplashActivity.onNewVersionUpdateClick((SplashActivity) this.target, dialogInterface, i);
                return;
            case 3:
                SplashActivity.onLowVersionDialogClick((SplashActivity) this.target, dialogInterface, i);
                return;
            default:
                ComEtc.onYoutubeInstallClick((Context) this.target, dialogInterface, i);
                return;
        }
    }
}
