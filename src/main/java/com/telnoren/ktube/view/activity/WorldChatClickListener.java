package com.telnoren.ktube.view.activity;

import android.view.View;

// Forwards clicks to the WorldChatActivity handler selected by kind.
public final class WorldChatClickListener implements View.OnClickListener {
    public final int kind;
    public final WorldChatActivity target;

    public WorldChatClickListener(WorldChatActivity worldChatActivity, int i) {
        this.kind = i;
        this.target = worldChatActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 sends. Every other value goes back, so a wrong kind makes the send button
        // leave the screen.
        switch (this.kind) {
            case 0:
                WorldChatActivity.onSendClick(this.target, view);
                return;
            default:
                WorldChatActivity.onBackClick(this.target, view);
                return;
        }
    }
}
