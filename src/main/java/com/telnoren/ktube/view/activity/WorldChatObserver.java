package com.telnoren.ktube.view.activity;

import androidx.lifecycle.Observer;

import com.telnoren.ktube.model.arr.ChatArray;
import com.telnoren.ktube.view.fragment.ChatFragment;

// Forwards chat list updates to the handler of the target type; kind is fixed by the constructor used.
public final class WorldChatObserver implements Observer {
    public final int kind;
    public final Object target;

    public WorldChatObserver(WorldChatActivity worldChatActivity) {
        this.kind = 0;
        this.target = worldChatActivity;
    }

    public WorldChatObserver(ChatFragment chatFragment) {
        this.kind = 1;
        this.target = chatFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is cast to ChatArray without a check, so the observed data must hold ChatArray
        // or the cast throws. Kind 0 is set only for the activity, and every other value goes to
        // the fragment.
        switch (this.kind) {
            case 0:
                WorldChatActivity.onChatArrayChanged((WorldChatActivity) this.target, (ChatArray) obj);
                return;
            default:
                ChatFragment.onChatListChanged((ChatFragment) this.target, (ChatArray) obj);
                return;
        }
    }
}
