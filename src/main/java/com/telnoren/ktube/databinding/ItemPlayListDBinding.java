/*
 * Holds typed references to the artist and title text views, the content container, the more and
 * thumbnail images, and the ConstraintLayout root of the item_play_list_d layout. The inflate
 * overloads end in bind, which finds each child by id and fails on the first one missing. rootCl
 * is not a separate child: bind sets it to the root itself, so it and getRoot refer to the same
 * view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ItemPlayListDBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView artistTv;

  @NonNull
  public final LinearLayout contentsLl;

  @NonNull
  public final ImageView moreIv;

  /**
   * Set in bind by casting the root, so it is always the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TextView titleTv;

  private ItemPlayListDBinding(@NonNull ConstraintLayout rootView, @NonNull TextView artistTv,
      @NonNull LinearLayout contentsLl, @NonNull ImageView moreIv,
      @NonNull ConstraintLayout rootCl, @NonNull ImageView thumbIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.artistTv = artistTv;
    this.contentsLl = contentsLl;
    this.moreIv = moreIv;
    this.rootCl = rootCl;
    this.thumbIv = thumbIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayListDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using parent for layout
    // parameters. The addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_play_list_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListDBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves the id of the first missing child for
    // the error message. Children are checked in field order: artist, contents, more, thumbnail,
    // then title.
    missingId: {
      id = R.id.artist_tv;
      TextView artistTv = ViewBindings.findChildViewById(rootView, id);
      if (artistTv == null) {
        break missingId;
      }

      id = R.id.contents_ll;
      LinearLayout contentsLl = ViewBindings.findChildViewById(rootView, id);
      if (contentsLl == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      // rootCl needs no lookup and id is not updated here, because this is the root itself. A
      // non-ConstraintLayout root throws ClassCastException at this line rather than reaching the
      // missing-view error.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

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

      // The same root is passed twice, as rootView and as rootCl.
      return new ItemPlayListDBinding((ConstraintLayout) rootView, artistTv, contentsLl, moreIv,
          rootCl, thumbIv, titleTv);
    }
    // The message names the missing child's resource, not its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
