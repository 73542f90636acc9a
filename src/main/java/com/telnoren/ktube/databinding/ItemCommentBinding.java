/*
 * Wraps an item_comment view tree with a ConstraintLayout root and six required children: the
 * ImageViews action_btn and profile_iv, the LinearLayout contents_ll, and the TextViews
 * contents_tv, date_tv and nickname_tv. inflate builds the tree and hands it to bind, which is the
 * only caller of the private constructor, so every field of an instance is non-null. getRoot
 * returns the root typed as ConstraintLayout.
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

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBtn;

  @NonNull
  public final LinearLayout contentsLl;

  @NonNull
  public final TextView contentsTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final ImageView profileIv;

  private ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionBtn,
      @NonNull LinearLayout contentsLl, @NonNull TextView contentsTv, @NonNull TextView dateTv,
      @NonNull TextView nicknameTv, @NonNull ImageView profileIv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.contentsLl = contentsLl;
    this.contentsTv = contentsTv;
    this.dateTv = dateTv;
    this.nicknameTv = nicknameTv;
    this.profileIv = profileIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root against parent without attaching it; a
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // Lookups run in the order action_btn, contents_ll, contents_tv, date_tv, nickname_tv,
    // profile_iv, and only the first absent one is reported; if both date_tv and profile_iv are
    // missing, the message names date_tv.
    missingId: {
      id = R.id.action_btn;
      ImageView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.contents_ll;
      LinearLayout contentsLl = ViewBindings.findChildViewById(rootView, id);
      if (contentsLl == null) {
        break missingId;
      }

      // Every lookup searches from rootView, so the result does not depend on whether contents_tv
      // sits inside contents_ll.
      id = R.id.contents_tv;
      TextView contentsTv = ViewBindings.findChildViewById(rootView, id);
      if (contentsTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.profile_iv;
      ImageView profileIv = ViewBindings.findChildViewById(rootView, id);
      if (profileIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all six
      // lookups succeeded.
      return new ItemCommentBinding((ConstraintLayout) rootView, actionBtn, contentsLl, contentsTv,
          dateTv, nicknameTv, profileIv);
    }
    // id still holds the identifier that was being looked up when the block was left, and
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
