/*
 * Gives the playlist screen typed access to its seven views. inflate creates the layout and
 * delegates to bind, which checks each id under the given root and builds the binding only when
 * all of them are found. The fields are final and set once, so a binding stays tied to the view
 * tree it was created from; inflate again to get a new tree.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

/**
 * Binds the views of R.layout.activity_detail_playlist (one user playlist: header and song list).
 */
public final class ActivityDetailPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final RecyclerView detailPlaylistRecyclerview;

  @NonNull
  public final ConstraintLayout moreBtn;

  @NonNull
  public final TextView songsTv;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Only reachable through bind, which has already null-checked every argument.
   */
  private ActivityDetailPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backBtn, @NonNull ImageView backgroundIv,
      @NonNull RecyclerView detailPlaylistRecyclerview, @NonNull ConstraintLayout moreBtn,
      @NonNull TextView songsTv, @NonNull ImageView thumbIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backgroundIv = backgroundIv;
    this.detailPlaylistRecyclerview = detailPlaylistRecyclerview;
    this.moreBtn = moreBtn;
    this.songsTv = songsTv;
    this.thumbIv = thumbIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and unattached; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false yields a root carrying the parent's
    // LayoutParams; it is then added only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_detail_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailPlaylistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Seven lookups, each overwriting id before it searches below rootView; a null at any step
    // jumps past the constructor call to the throw.
    missingId: {
      id = R.id.back_btn;
      ConstraintLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.background_iv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.detail_playlist_recyclerview;
      RecyclerView detailPlaylistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (detailPlaylistRecyclerview == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ConstraintLayout moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.songs_tv;
      TextView songsTv = ViewBindings.findChildViewById(rootView, id);
      if (songsTv == null) {
        break missingId;
      }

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

      // Reached only when all seven views were found; the root must itself be a ConstraintLayout
      // for this cast.
      return new ActivityDetailPlaylistBinding((ConstraintLayout) rootView, backBtn, backgroundIv,
          detailPlaylistRecyclerview, moreBtn, songsTv, thumbIv, titleTv);
    }
    // getResourceName returns the full name, e.g. com.telnoren.ktube:id/more_btn when more_btn is
    // the first id not found; for an id unknown to the resources it would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
