/*
 * Binds the seven id-bearing views of the picture upload layout to final typed fields. inflate
 * builds the tree from R.layout.activity_picture_upload and passes it to bind, and bind can also
 * take a tree built elsewhere. bind looks each id up in turn and throws, naming the id, at the
 * first one that is absent, so a returned binding has all seven fields set. Unlike the detail and
 * save mode bindings, no public field refers to the root view.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ActivityPictureUploadBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind casts the given root to ConstraintLayout, so a root of
   * another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final ConstraintLayout moreBtn;

  @NonNull
  public final EditText nicknameEditTv;

  @NonNull
  public final RecyclerView photoRecyclerview;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText sourceEditTv;

  @NonNull
  public final Button uploadBtn;

  private ActivityPictureUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backBtn, @NonNull ConstraintLayout moreBtn,
      @NonNull EditText nicknameEditTv, @NonNull RecyclerView photoRecyclerview,
      @NonNull ScrollView scrollView, @NonNull EditText sourceEditTv, @NonNull Button uploadBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.moreBtn = moreBtn;
    this.nicknameEditTv = nicknameEditTv;
    this.photoRecyclerview = photoRecyclerview;
    this.scrollView = scrollView;
    this.sourceEditTv = sourceEditTv;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's top view rather than the
    // parent; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_picture_upload, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked alphabetically, so with both more_btn and upload_btn absent the exception
   * names more_btn.
   */
  @NonNull
  public static ActivityPictureUploadBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with that id.
    int id;
    missingId: {
      id = R.id.back_btn;
      ConstraintLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ConstraintLayout moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.nickname_edit_tv;
      EditText nicknameEditTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEditTv == null) {
        break missingId;
      }

      id = R.id.photo_recyclerview;
      RecyclerView photoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerview == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.source_edit_tv;
      EditText sourceEditTv = ViewBindings.findChildViewById(rootView, id);
      if (sourceEditTv == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      Button uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      return new ActivityPictureUploadBinding((ConstraintLayout) rootView, backBtn, moreBtn,
          nicknameEditTv, photoRecyclerview, scrollView, sourceEditTv, uploadBtn);
    }
    // Reached only through a break, with id still holding the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
