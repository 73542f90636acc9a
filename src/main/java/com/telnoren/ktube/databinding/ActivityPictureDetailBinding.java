/*
 * Holds typed references to the views of the picture detail layout so callers need no lookups of
 * their own. A caller gets an instance from inflate, which builds the tree from
 * R.layout.activity_picture_detail and hands it to bind, or calls bind on a tree it already has.
 * bind checks twenty-four ids one after another and throws at the first one it cannot find, naming
 * that id, so an instance exists only when every looked-up view is present. All fields are final
 * and set once by the private constructor, and rootContainer is the root view itself rather than a
 * looked-up child.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ActivityPictureDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootContainer field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout in this layout, while the zoom layout's back_btn is a LinearLayout, so each
   * binding's field type follows its own layout.
   */
  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final TextView commentCountTv;

  @NonNull
  public final EditText commentEditTv;

  @NonNull
  public final RecyclerView commentRecyclerview;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView downloadIv;

  @NonNull
  public final TextView likeCountTv;

  @NonNull
  public final ImageView likeIv;

  @NonNull
  public final LinearLayout likeLl;

  @NonNull
  public final TextView moreCommentBtn;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final RecyclerView othersRecyclerview;

  @NonNull
  public final TextView othersTitleTv;

  @NonNull
  public final ImageView pictureContentIv;

  @NonNull
  public final ImageView reportIv;

  /**
   * Not found by id: bind takes it from the root itself, so it can never be the view reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageButton sendBtn;

  @NonNull
  public final LinearLayout sendLl;

  @NonNull
  public final ImageView setBackgroundIv;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final LinearLayout sourceLl;

  @NonNull
  public final TextView sourceTv;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ImageView userProfileIv;

  @NonNull
  public final TextView writerTv;

  /**
   * Private so that bind is the only way to create an instance, and bind passes only non-null
   * views.
   */
  private ActivityPictureDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backBtn, @NonNull TextView commentCountTv,
      @NonNull EditText commentEditTv, @NonNull RecyclerView commentRecyclerview,
      @NonNull TextView dateTv, @NonNull ImageView downloadIv, @NonNull TextView likeCountTv,
      @NonNull ImageView likeIv, @NonNull LinearLayout likeLl, @NonNull TextView moreCommentBtn,
      @NonNull NestedScrollView nestedScrollview, @NonNull RecyclerView othersRecyclerview,
      @NonNull TextView othersTitleTv, @NonNull ImageView pictureContentIv,
      @NonNull ImageView reportIv, @NonNull ConstraintLayout rootContainer,
      @NonNull ImageButton sendBtn, @NonNull LinearLayout sendLl,
      @NonNull ImageView setBackgroundIv, @NonNull ImageView shareIv,
      @NonNull LinearLayout sourceLl, @NonNull TextView sourceTv,
      @NonNull ConstraintLayout toolbar, @NonNull ImageView userProfileIv,
      @NonNull TextView writerTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.commentCountTv = commentCountTv;
    this.commentEditTv = commentEditTv;
    this.commentRecyclerview = commentRecyclerview;
    this.dateTv = dateTv;
    this.downloadIv = downloadIv;
    this.likeCountTv = likeCountTv;
    this.likeIv = likeIv;
    this.likeLl = likeLl;
    this.moreCommentBtn = moreCommentBtn;
    this.nestedScrollview = nestedScrollview;
    this.othersRecyclerview = othersRecyclerview;
    this.othersTitleTv = othersTitleTv;
    this.pictureContentIv = pictureContentIv;
    this.reportIv = reportIv;
    this.rootContainer = rootContainer;
    this.sendBtn = sendBtn;
    this.sendLl = sendLl;
    this.setBackgroundIv = setBackgroundIv;
    this.shareIv = shareIv;
    this.sourceLl = sourceLl;
    this.sourceTv = sourceTv;
    this.toolbar = toolbar;
    this.userProfileIv = userProfileIv;
    this.writerTv = writerTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so layout_
   * attributes on the layout's root element are not applied until the root is added to a parent.
   */
  @NonNull
  public static ActivityPictureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own top view
    // rather than the parent, while a non-null parent still supplies layout params; addView below
    // then does the attaching.
    View root = inflater.inflate(R.layout.activity_picture_detail, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checks as one passed straight to bind.
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the field names, so when several ids are missing the
   * message names the first in that order: with both date_tv and writer_tv absent it reports
   * date_tv.
   */
  @NonNull
  public static ActivityPictureDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with that id.
    int id;
    // Leaving this block by break is the only way to reach the throw below; when every lookup
    // succeeds the method returns from inside it.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById yields null rather than throwing when no view under rootView has the id,
      // which is what the null checks rely on.
      ConstraintLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.comment_count_tv;
      TextView commentCountTv = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = R.id.comment_edit_tv;
      EditText commentEditTv = ViewBindings.findChildViewById(rootView, id);
      if (commentEditTv == null) {
        break missingId;
      }

      id = R.id.comment_recyclerview;
      RecyclerView commentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerview == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.like_count_tv;
      TextView likeCountTv = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTv == null) {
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

      id = R.id.more_comment_btn;
      TextView moreCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreCommentBtn == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.others_recyclerview;
      RecyclerView othersRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (othersRecyclerview == null) {
        break missingId;
      }

      id = R.id.others_title_tv;
      TextView othersTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (othersTitleTv == null) {
        break missingId;
      }

      id = R.id.picture_content_iv;
      ImageView pictureContentIv = ViewBindings.findChildViewById(rootView, id);
      if (pictureContentIv == null) {
        break missingId;
      }

      id = R.id.report_iv;
      ImageView reportIv = ViewBindings.findChildViewById(rootView, id);
      if (reportIv == null) {
        break missingId;
      }

      // No lookup here; the cast throws ClassCastException, not the missing-view error, if the
      // root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.send_btn;
      ImageButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.send_ll;
      LinearLayout sendLl = ViewBindings.findChildViewById(rootView, id);
      if (sendLl == null) {
        break missingId;
      }

      id = R.id.set_background_iv;
      ImageView setBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (setBackgroundIv == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.source_ll;
      LinearLayout sourceLl = ViewBindings.findChildViewById(rootView, id);
      if (sourceLl == null) {
        break missingId;
      }

      id = R.id.source_tv;
      TextView sourceTv = ViewBindings.findChildViewById(rootView, id);
      if (sourceTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_profile_iv;
      ImageView userProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (userProfileIv == null) {
        break missingId;
      }

      id = R.id.writer_tv;
      TextView writerTv = ViewBindings.findChildViewById(rootView, id);
      if (writerTv == null) {
        break missingId;
      }

      // The null checks above have ruled out null for every local, which satisfies the
      // constructor's @NonNull parameters.
      return new ActivityPictureDetailBinding((ConstraintLayout) rootView, backBtn, commentCountTv,
          commentEditTv, commentRecyclerview, dateTv, downloadIv, likeCountTv, likeIv, likeLl,
          moreCommentBtn, nestedScrollview, othersRecyclerview, othersTitleTv, pictureContentIv,
          reportIv, rootContainer, sendBtn, sendLl, setBackgroundIv, shareIv, sourceLl, sourceTv,
          toolbar, userProfileIv, writerTv);
    }
    // Converts the numeric id into its resource name so the message shows the name used in the
    // layout rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks one of these views break at bind time, not later at
    // the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
