/*
 * Binds the item_play_list_m layout: a playlist name view, a total count view, a content
 * container, the more and thumbnail images, and the ConstraintLayout root. Callers inflate through
 * the two overloads, which both end in bind, or bind an existing view. bind resolves the children
 * in order and throws at the first absent id. Like ItemPlayListDBinding, it shares the contents,
 * more and thumbnail ids and exposes the root a second time as rootCl.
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

public final class ItemPlayListMBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentsLl;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView playListNameTv;

  /**
   * Not found by id: bind assigns the root view here, so this field and getRoot always return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TextView totalCountTv;

  private ItemPlayListMBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentsLl, @NonNull ImageView moreIv,
      @NonNull TextView playListNameTv, @NonNull ConstraintLayout rootCl,
      @NonNull ImageView thumbIv, @NonNull TextView totalCountTv) {
    this.rootView = rootView;
    this.contentsLl = contentsLl;
    this.moreIv = moreIv;
    this.playListNameTv = playListNameTv;
    this.rootCl = rootCl;
    this.thumbIv = thumbIv;
    this.totalCountTv = totalCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayListMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout parameters, and it never attaches. When
    // attachToParent is true, the addView below adds the root once and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_play_list_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListMBinding bind(@NonNull View rootView) {
    int id;
    // Storing each id before its lookup means a break carries the id of the failing child to the
    // error path. For example, if the thumbnail is absent, the contents, more and name views are
    // found, and the error names the thumbnail id.
    missingId: {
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

      id = R.id.play_list_name_tv;
      TextView playListNameTv = ViewBindings.findChildViewById(rootView, id);
      if (playListNameTv == null) {
        break missingId;
      }

      // This cast reuses the root instead of searching for a child, so it cannot cause a break. It
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      id = R.id.total_count_tv;
      TextView totalCountTv = ViewBindings.findChildViewById(rootView, id);
      if (totalCountTv == null) {
        break missingId;
      }

      // Both rootView and rootCl receive the same root object.
      return new ItemPlayListMBinding((ConstraintLayout) rootView, contentsLl, moreIv,
          playListNameTv, rootCl, thumbIv, totalCountTv);
    }
    // Builds the error from the resource name of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
