/*
 * Binds the item_tube_list layout, a ConstraintLayout root holding text views, an image, a
 * LinearLayout and another ConstraintLayout, to typed final fields. Inflation runs through bind,
 * which looks up five ids in a fixed order and reuses the root itself for rootCl. A binding is
 * only built when every lookup succeeds; otherwise bind throws, naming the first missing id.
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

public final class ItemTubeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addPlayListBtn;

  @NonNull
  public final TextView artistTv;

  @NonNull
  public final LinearLayout infoLl;

  /**
   * Not a separate child: bind sets this to the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TextView titleTv;

  private ItemTubeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addPlayListBtn, @NonNull TextView artistTv,
      @NonNull LinearLayout infoLl, @NonNull ConstraintLayout rootCl, @NonNull ImageView thumbIv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addPlayListBtn = addPlayListBtn;
    this.artistTv = artistTv;
    this.infoLl = infoLl;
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
  public static ItemTubeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTubeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachment follows the flag below, and parent must be
    // non-null when that flag is true.
    View root = inflater.inflate(R.layout.item_tube_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTubeListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: add_play_list_btn, artist_tv, info_ll, thumb_iv, title_tv. Each break
    // leaves id pointing at the view that failed.
    missingId: {
      id = R.id.add_play_list_btn;
      ConstraintLayout addPlayListBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPlayListBtn == null) {
        break missingId;
      }

      id = R.id.artist_tv;
      TextView artistTv = ViewBindings.findChildViewById(rootView, id);
      if (artistTv == null) {
        break missingId;
      }

      id = R.id.info_ll;
      LinearLayout infoLl = ViewBindings.findChildViewById(rootView, id);
      if (infoLl == null) {
        break missingId;
      }

      // No lookup is made here, so id stays at info_ll; a root of another type fails with
      // ClassCastException instead of the missing-view message.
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

      // The root is passed twice, as rootView and as rootCl; the arguments must keep the
      // constructor's parameter order.
      return new ItemTubeListBinding((ConstraintLayout) rootView, addPlayListBtn, artistTv, infoLl,
          rootCl, thumbIv, titleTv);
    }
    // Example: if thumb_iv is missing, the first three lookups succeed, id is R.id.thumb_iv when
    // the break happens, and title_tv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
