/*
 * Binds the home group screen, whose root is a LinearLayout, to four typed child views. Callers go
 * through inflate, which inflates the layout and calls bind, or call bind directly on a tree that
 * already exists. Either way, the result holds references to the views in that tree, not copies.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

/**
 * Binds the views of R.layout.activity_home_group (a full song list with a banner container).
 */
public final class ActivityHomeGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final RecyclerView linkRecyclerview;

  @NonNull
  public final TextView titleTv;

  private ActivityHomeGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout backBtn, @NonNull LinearLayout bannerLayout,
      @NonNull RecyclerView linkRecyclerview, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bannerLayout = bannerLayout;
    this.linkRecyclerview = linkRecyclerview;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent LayoutParams and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation itself; when attachToParent is true, the root is added
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // back_btn, banner_layout, link_recyclerview and title_tv are looked up in that order, and the
    // first absent one decides which name is reported.
    missingId: {
      id = R.id.back_btn;
      ConstraintLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.link_recyclerview;
      RecyclerView linkRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (linkRecyclerview == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all four children
      // exist.
      return new ActivityHomeGroupBinding((LinearLayout) rootView, backBtn, bannerLayout,
          linkRecyclerview, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
