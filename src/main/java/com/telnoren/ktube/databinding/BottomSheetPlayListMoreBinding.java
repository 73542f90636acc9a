/*
 * Binds a playlist options bottom sheet layout with a LinearLayout root to eight required child
 * views: six LinearLayouts, two TextViews and an ImageView thumbnail. inflate builds the tree from
 * R.layout.bottom_sheet_play_list_more and hands it to bind. bind resolves the children in a fixed
 * order and creates the instance only once each one is found. If any is missing, it throws with
 * that view's resource name instead of returning a partial binding.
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

public final class BottomSheetPlayListMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeLl;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final TextView playListNameTv;

  @NonNull
  public final LinearLayout playLl;

  @NonNull
  public final LinearLayout renameLl;

  @NonNull
  public final LinearLayout shuffleLl;

  @NonNull
  public final TextView songCountTv;

  @NonNull
  public final ImageView thumbIv;

  private BottomSheetPlayListMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeLl, @NonNull LinearLayout deleteLl,
      @NonNull TextView playListNameTv, @NonNull LinearLayout playLl,
      @NonNull LinearLayout renameLl, @NonNull LinearLayout shuffleLl,
      @NonNull TextView songCountTv, @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.closeLl = closeLl;
    this.deleteLl = deleteLl;
    this.playListNameTv = playListNameTv;
    this.playLl = playLl;
    this.renameLl = renameLl;
    this.shuffleLl = shuffleLl;
    this.songCountTv = songCountTv;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPlayListMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the sheet's root is detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPlayListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens only through the addView below when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_play_list_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPlayListMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup overwrites id first, so exiting early leaves the failing ID: if close_ll is
    // absent, id equals R.id.close_ll and the remaining seven are never checked.
    missingId: {
      id = R.id.close_ll;
      LinearLayout closeLl = ViewBindings.findChildViewById(rootView, id);
      if (closeLl == null) {
        break missingId;
      }

      id = R.id.delete_ll;
      LinearLayout deleteLl = ViewBindings.findChildViewById(rootView, id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.play_list_name_tv;
      TextView playListNameTv = ViewBindings.findChildViewById(rootView, id);
      if (playListNameTv == null) {
        break missingId;
      }

      id = R.id.play_ll;
      LinearLayout playLl = ViewBindings.findChildViewById(rootView, id);
      if (playLl == null) {
        break missingId;
      }

      id = R.id.rename_ll;
      LinearLayout renameLl = ViewBindings.findChildViewById(rootView, id);
      if (renameLl == null) {
        break missingId;
      }

      id = R.id.shuffle_ll;
      LinearLayout shuffleLl = ViewBindings.findChildViewById(rootView, id);
      if (shuffleLl == null) {
        break missingId;
      }

      id = R.id.song_count_tv;
      TextView songCountTv = ViewBindings.findChildViewById(rootView, id);
      if (songCountTv == null) {
        break missingId;
      }

      // Checked last, so a missing thumb_iv is reported only after the seven views before it were
      // found.
      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all eight lookups succeed; a root of a different type
      // throws ClassCastException here.
      return new BottomSheetPlayListMoreBinding((LinearLayout) rootView, closeLl, deleteLl,
          playListNameTv, playLl, renameLl, shuffleLl, songCountTv, thumbIv);
    }
    // Resolves the failing numeric ID to its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
