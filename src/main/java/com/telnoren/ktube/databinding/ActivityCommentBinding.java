/*
 * Turns the inflated comment layout into typed view references. The static inflate overloads
 * inflate the layout, and bind looks up each required child and hands them to the private
 * constructor. Callers read the public final fields and use getRoot as the content view. A layout
 * edit that drops or renames any of the five ids makes bind throw at runtime instead of returning
 * a partial binding.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

/**
 * Binds the views of R.layout.activity_comment (the comment list of one picture and its input row).
 */
public final class ActivityCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final EditText commentEditTv;

  @NonNull
  public final RecyclerView commentRecyclerview;

  @NonNull
  public final ImageButton sendBtn;

  @NonNull
  public final LinearLayout sendLl;

  /**
   * Private, so bind is the only way to build one, and every field is non-null after it.
   */
  private ActivityCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backBtn, @NonNull EditText commentEditTv,
      @NonNull RecyclerView commentRecyclerview, @NonNull ImageButton sendBtn,
      @NonNull LinearLayout sendLl) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.commentEditTv = commentEditTv;
    this.commentRecyclerview = commentRecyclerview;
    this.sendBtn = sendBtn;
    this.sendLl = sendLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root element's layout_ attributes; callers that
    // need them must use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its LayoutParams are built from the XML, but attaching happens
    // below, after inflation; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in alphabetical order of id name, and the first null breaks out of this block to
    // the error path, so only one missing id is reported.
    missingId: {
      id = R.id.back_btn;
      ConstraintLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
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

      // rootView is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityCommentBinding((ConstraintLayout) rootView, backBtn, commentEditTv,
          commentRecyclerview, sendBtn, sendLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
