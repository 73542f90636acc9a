/*
 * Gives typed access to the exit dialog layout: two text actions, a review button and a
 * LinearLayout container, under a ConstraintLayout root. inflate always goes through bind, which
 * checks the four child ids in order and throws a NullPointerException naming the first one
 * absent. The root itself is exposed twice, once through getRoot and once as the public rootCl
 * field.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final LinearLayout exitAdsContainer;

  @NonNull
  public final TextView exitTv;

  @NonNull
  public final TextView reviewBtn;

  /**
   * The same object as rootView, cast once more in bind rather than looked up.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  private DialogExitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull LinearLayout exitAdsContainer, @NonNull TextView exitTv,
      @NonNull TextView reviewBtn, @NonNull ConstraintLayout rootCl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.exitAdsContainer = exitAdsContainer;
    this.exitTv = exitTv;
    this.reviewBtn = reviewBtn;
    this.rootCl = rootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to add the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches afterwards by hand; a non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.exit_ads_container;
      LinearLayout exitAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (exitAdsContainer == null) {
        break missingId;
      }

      id = R.id.exit_tv;
      TextView exitTv = ViewBindings.findChildViewById(rootView, id);
      if (exitTv == null) {
        break missingId;
      }

      id = R.id.review_btn;
      TextView reviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (reviewBtn == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, so this step cannot take the
      // missing-view path.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      // Both the rootView and rootCl arguments receive the same ConstraintLayout instance.
      return new DialogExitBinding((ConstraintLayout) rootView, cancelTv, exitAdsContainer, exitTv,
          reviewBtn, rootCl);
    }
    // Runs only after a break; if cancel_tv and exit_ads_container are found but exit_tv is not,
    // id is exit_tv and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
