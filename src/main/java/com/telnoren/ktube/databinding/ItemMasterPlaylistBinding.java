/*
 * Holds typed references to the four child views of the item_master_playlist layout, which has a
 * LinearLayout root. A caller either calls one of the two inflate overloads, which both end in
 * bind, or passes an already inflated view straight to bind. bind looks up each id once, and the
 * returned object keeps those same views for its lifetime, so callers read the fields instead of
 * searching the tree again.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ItemMasterPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final ImageView playlistThumbIv;

  @NonNull
  public final TextView playlistTitleTv;

  @NonNull
  public final TextView songCountTv;

  private ItemMasterPlaylistBinding(@NonNull LinearLayout rootView, @NonNull ImageView moreBtn,
      @NonNull ImageView playlistThumbIv, @NonNull TextView playlistTitleTv,
      @NonNull TextView songCountTv) {
    this.rootView = rootView;
    this.moreBtn = moreBtn;
    this.playlistThumbIv = playlistThumbIv;
    this.playlistTitleTv = playlistTitleTv;
    this.songCountTv = songCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMasterPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMasterPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters
    // here. Attaching is done by hand below, so the root is added at most once. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_master_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMasterPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before the search, so a break out of this block leaves id
    // naming the first view that was not found. Lookups run in field order, so one missing view
    // stops every later check.
    missingId: {
      id = R.id.more_btn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.playlist_thumb_iv;
      ImageView playlistThumbIv = ViewBindings.findChildViewById(rootView, id);
      if (playlistThumbIv == null) {
        break missingId;
      }

      id = R.id.playlist_title_tv;
      TextView playlistTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitleTv == null) {
        break missingId;
      }

      id = R.id.song_count_tv;
      TextView songCountTv = ViewBindings.findChildViewById(rootView, id);
      if (songCountTv == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemMasterPlaylistBinding((LinearLayout) rootView, moreBtn, playlistThumbIv,
          playlistTitleTv, songCountTv);
    }
    // Converts the numeric id into its resource name, so the exception reports a readable name
    // such as the song count view's full resource name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
