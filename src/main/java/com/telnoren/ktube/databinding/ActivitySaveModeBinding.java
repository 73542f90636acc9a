/*
 * Binds the save mode layout's root and its three id-bearing children to final typed fields.
 * inflate builds the tree from R.layout.activity_save_mode and passes it to bind, which looks up
 * exit_btn, main_ll and tube_play_fl in that order and throws, naming the id, at the first one
 * missing. rootCl is the root itself, so getRoot and rootCl return the same ConstraintLayout.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ActivitySaveModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout exitBtn;

  @NonNull
  public final LinearLayout mainLl;

  /**
   * Holds the root view instead of a looked-up child, so it can never be the view reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final FrameLayout tubePlayFl;

  private ActivitySaveModeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout exitBtn,
      @NonNull LinearLayout mainLl, @NonNull ConstraintLayout rootCl,
      @NonNull FrameLayout tubePlayFl) {
    this.rootView = rootView;
    this.exitBtn = exitBtn;
    this.mainLl = mainLl;
    this.rootCl = rootCl;
    this.tubePlayFl = tubePlayFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own top view; a non-null
    // parent still supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_save_mode, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out with that id.
    int id;
    missingId: {
      id = R.id.exit_btn;
      LinearLayout exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = ViewBindings.findChildViewById(rootView, id);
      if (mainLl == null) {
        break missingId;
      }

      // This cast sits between two lookups and throws ClassCastException, not the missing-view
      // error, if the root is not a ConstraintLayout.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = R.id.tube_play_fl;
      FrameLayout tubePlayFl = ViewBindings.findChildViewById(rootView, id);
      if (tubePlayFl == null) {
        break missingId;
      }

      return new ActivitySaveModeBinding((ConstraintLayout) rootView, exitBtn, mainLl, rootCl,
          tubePlayFl);
    }
    // Reached only by a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
