/*
 * Binds the thirteen id-bearing views of the picture zoom layout to final typed fields, and the
 * picture itself is held in a PhotoView rather than a plain ImageView. inflate builds the tree
 * from R.layout.activity_picture_zoom and passes it to bind, and bind can also be called on a tree
 * the caller already has. bind checks each id in turn and throws, naming the id, at the first one
 * that is absent, so no field of a returned binding is null. Some ids shared with the detail
 * layout, such as back_btn and picture_content_iv, have different view types here, so fields with
 * the same name in the two bindings are not interchangeable.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.telnoren.ktube.R;

public final class ActivityPictureZoomBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to ConstraintLayout, so any other root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBarLl;

  /**
   * A LinearLayout here, while back_btn is a ConstraintLayout in the detail and upload layouts.
   */
  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final LinearLayout downloadLl;

  @NonNull
  public final ImageView likeIv;

  @NonNull
  public final LinearLayout likeLl;

  @NonNull
  public final TextView nicknameTv;

  /**
   * PhotoView comes from the PhotoView library and is an ImageView subclass that adds pinch and
   * double-tap zoom; in the detail layout the same id is a plain ImageView.
   */
  @NonNull
  public final PhotoView pictureContentIv;

  @NonNull
  public final ImageView reportIv;

  @NonNull
  public final LinearLayout reportLl;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final ImageView vIvBack;

  @NonNull
  public final LinearLayout wallPaperLl;

  private ActivityPictureZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBarLl, @NonNull LinearLayout backBtn, @NonNull TextView dateTv,
      @NonNull LinearLayout downloadLl, @NonNull ImageView likeIv, @NonNull LinearLayout likeLl,
      @NonNull TextView nicknameTv, @NonNull PhotoView pictureContentIv, @NonNull ImageView reportIv,
      @NonNull LinearLayout reportLl, @NonNull LinearLayout shareLl, @NonNull ImageView vIvBack,
      @NonNull LinearLayout wallPaperLl) {
    this.rootView = rootView;
    this.actionBarLl = actionBarLl;
    this.backBtn = backBtn;
    this.dateTv = dateTv;
    this.downloadLl = downloadLl;
    this.likeIv = likeIv;
    this.likeLl = likeLl;
    this.nicknameTv = nicknameTv;
    this.pictureContentIv = pictureContentIv;
    this.reportIv = reportIv;
    this.reportLl = reportLl;
    this.shareLl = shareLl;
    this.vIvBack = vIvBack;
    this.wallPaperLl = wallPaperLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own top view
    // and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_picture_zoom, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in alphabetical order from action_bar_ll to wall_paper_ll; if date_tv and share_ll
   * are both absent, the exception names date_tv, because the block is left at the first miss.
   */
  @NonNull
  public static ActivityPictureZoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with that id.
    int id;
    missingId: {
      id = R.id.action_bar_ll;
      LinearLayout actionBarLl = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLl == null) {
        break missingId;
      }

      id = R.id.back_btn;
      LinearLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.download_ll;
      LinearLayout downloadLl = ViewBindings.findChildViewById(rootView, id);
      if (downloadLl == null) {
        break missingId;
      }

      id = R.id.like_iv;
      ImageView likeIv = ViewBindings.findChildViewById(rootView, id);
      if (likeIv == null) {
        break missingId;
      }

      id = R.id.like_ll;
      LinearLayout likeLl = ViewBindings.findChildViewById(rootView, id);
      if (likeLl == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.picture_content_iv;
      // The found view is cast to PhotoView on assignment, so a plain ImageView with this id
      // throws ClassCastException here instead of being reported as missing.
      PhotoView pictureContentIv = ViewBindings.findChildViewById(rootView, id);
      if (pictureContentIv == null) {
        break missingId;
      }

      id = R.id.report_iv;
      ImageView reportIv = ViewBindings.findChildViewById(rootView, id);
      if (reportIv == null) {
        break missingId;
      }

      id = R.id.report_ll;
      LinearLayout reportLl = ViewBindings.findChildViewById(rootView, id);
      if (reportLl == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = ViewBindings.findChildViewById(rootView, id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.v_ivBack;
      ImageView vIvBack = ViewBindings.findChildViewById(rootView, id);
      if (vIvBack == null) {
        break missingId;
      }

      id = R.id.wall_paper_ll;
      LinearLayout wallPaperLl = ViewBindings.findChildViewById(rootView, id);
      if (wallPaperLl == null) {
        break missingId;
      }

      return new ActivityPictureZoomBinding((ConstraintLayout) rootView, actionBarLl, backBtn,
          dateTv, downloadLl, likeIv, likeLl, nicknameTv, pictureContentIv, reportIv, reportLl,
          shareLl, vIvBack, wallPaperLl);
    }
    // Reached only by a break, with id holding the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
