package com.telnoren.ktube.view.activity;

import android.view.View;

import com.telnoren.ktube.view.adapter.LatestListAdapter;
import com.telnoren.ktube.view.adapter.TubeLinkListAdapter;
import com.telnoren.ktube.view.dialog.UploadDialog;
import com.telnoren.ktube.view.fragment.ChatFragment;
import com.telnoren.ktube.view.fragment.PhotoFragment;
import com.telnoren.ktube.view.fragment.PlayListFragment;
import com.lorratix.adfactory.etc.AdfitInterstitial;

// Forwards clicks to the handler of the target type; kind is fixed by the constructor used.
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Each constructor fixes its own kind, from 0 for this one up to 11 for the interstitial. A
     * new target type needs both a new constructor and a matching case in onClick.
     */
    public ActivityClickListener(ArtistPlayListActivity artistPlayListActivity) {
        this.kind = 0;
        this.target = artistPlayListActivity;
    }

    public ActivityClickListener(CommentActivity commentActivity) {
        this.kind = 1;
        this.target = commentActivity;
    }

    public ActivityClickListener(HomeGroupActivity homeGroupActivity) {
        this.kind = 2;
        this.target = homeGroupActivity;
    }

    public ActivityClickListener(SettingActivity settingActivity) {
        this.kind = 3;
        this.target = settingActivity;
    }

    public ActivityClickListener(TubePlayActivity tubePlayActivity) {
        this.kind = 4;
        this.target = tubePlayActivity;
    }

    public ActivityClickListener(LatestListAdapter latestListAdapter) {
        this.kind = 5;
        this.target = latestListAdapter;
    }

    public ActivityClickListener(TubeLinkListAdapter tubeLinkListAdapter) {
        this.kind = 6;
        this.target = tubeLinkListAdapter;
    }

    public ActivityClickListener(UploadDialog uploadDialog) {
        this.kind = 7;
        this.target = uploadDialog;
    }

    public ActivityClickListener(ChatFragment chatFragment) {
        this.kind = 8;
        this.target = chatFragment;
    }

    public ActivityClickListener(PhotoFragment photoFragment) {
        this.kind = 9;
        this.target = photoFragment;
    }

    public ActivityClickListener(PlayListFragment playListFragment) {
        this.kind = 10;
        this.target = playListFragment;
    }

    public ActivityClickListener(AdfitInterstitial adfitInterstitial) {
        this.kind = 11;
        this.target = adfitInterstitial;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts target to the type its constructor stored, so kind and target must
        // always change together. Reusing a kind number with another target type would throw
        // ClassCastException on the first click.
        switch (this.kind) {
            case 0:
                ArtistPlayListActivity.onPlayButtonClick((ArtistPlayListActivity) this.target, view);
                return;
            case 1:
                CommentActivity.handleClickDispatch((CommentActivity) this.target, view);
                return;
            case 2:
                HomeGroupActivity.onBackButtonClick((HomeGroupActivity) this.target, view);
                return;
            case 3:
                SettingActivity.dispatchClick((SettingActivity) this.target, view);
                return;
            case 4:
                TubePlayActivity.onAddPlayListClick((TubePlayActivity) this.target, view);
                return;
            case 5:
                LatestListAdapter.handleClick((LatestListAdapter) this.target, view);
                return;
            case 6:
                TubeLinkListAdapter.onClick((TubeLinkListAdapter) this.target, view);
                return;
            case 7:
                UploadDialog.onButtonClick((UploadDialog) this.target, view);
                return;
            case 8:
                ChatFragment.onSendClicked((ChatFragment) this.target, view);
                return;
            case 9:
                PhotoFragment.onFabClick((PhotoFragment) this.target, view);
                return;
            case 10:
                PlayListFragment.onAddPlayListClick((PlayListFragment) this.target, view);
                return;
            // Only kind 11 should reach this case. Since kinds are fixed by constructor, no other
            // value can arrive unless a new constructor is added without adding its case.
            default:
                AdfitInterstitial.onViewClick((AdfitInterstitial) this.target, view);
                return;
        }
    }
}
