/*
 * Wraps an item_home_link view tree with a FrameLayout root: the TextViews artist_tv and title_tv,
 * the ImageView thumb_iv, and playlist_add_btn typed as ConstraintLayout. The root is held both as
 * the private rootView behind getRoot and as the public rootLl field. inflate builds the tree and
 * hands it to bind, the only caller of the private constructor, so every field of an instance is
 * non-null.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ItemHomeLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView artistTv;

  @NonNull
  public final ConstraintLayout playlistAddBtn;

  @NonNull
  public final FrameLayout rootLl;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TextView titleTv;

  private ItemHomeLinkBinding(@NonNull FrameLayout rootView, @NonNull TextView artistTv,
      @NonNull ConstraintLayout playlistAddBtn, @NonNull FrameLayout rootLl,
      @NonNull ImageView thumbIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.artistTv = artistTv;
    this.playlistAddBtn = playlistAddBtn;
    this.rootLl = rootLl;
    this.thumbIv = thumbIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root against parent without attaching it; a
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_home_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLinkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // Lookups run artist_tv, playlist_add_btn, thumb_iv, title_tv; if thumb_iv and title_tv are
    // both absent, the message names thumb_iv.
    missingId: {
      id = R.id.artist_tv;
      TextView artistTv = ViewBindings.findChildViewById(rootView, id);
      if (artistTv == null) {
        break missingId;
      }

      id = R.id.playlist_add_btn;
      // playlist_add_btn must be a ConstraintLayout in the layout; another view class fails with
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout playlistAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (playlistAddBtn == null) {
        break missingId;
      }

      // rootLl is the root itself, taken by cast, so it adds no lookup and cannot be missing.
      FrameLayout rootLl = (FrameLayout) rootView;

      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The same root object fills both rootView and rootLl.
      return new ItemHomeLinkBinding((FrameLayout) rootView, artistTv, playlistAddBtn, rootLl,
          thumbIv, titleTv);
    }
    // id still holds the lookup that failed, turned into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
