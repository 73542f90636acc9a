/*
 * Binds the search screen: it inflates the activity_search layout, looks up six required child
 * views by id under a LinearLayout root, and holds them in final public fields. Both inflate
 * overloads finish in bind, which can also be called directly on an already inflated view; bind
 * either returns a holder with every field non-null or throws.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final RecyclerView linkRecyclerview;

  @NonNull
  public final TextView noSearchTv;

  @NonNull
  public final ConstraintLayout searchBtn;

  @NonNull
  public final EditText searchEditTv;

  /**
   * The constructor is private so that bind is the only source of instances. The arguments are
   * positional, and same-typed ones must stay in the order bind passes them.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout backBtn,
      @NonNull LinearLayout bannerLayout, @NonNull RecyclerView linkRecyclerview,
      @NonNull TextView noSearchTv, @NonNull ConstraintLayout searchBtn,
      @NonNull EditText searchEditTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bannerLayout = bannerLayout;
    this.linkRecyclerview = linkRecyclerview;
    this.noSearchTv = noSearchTv;
    this.searchBtn = searchBtn;
    this.searchEditTv = searchEditTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root
    // rather than the parent; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each id is stored before its lookup, so a break leaves the first missing id in place.
    // Lookups run in alphabetical id order: if link_recyclerview and search_btn are both absent,
    // link_recyclerview is reported.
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

      id = R.id.no_search_tv;
      TextView noSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (noSearchTv == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ConstraintLayout searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_edit_tv;
      EditText searchEditTv = ViewBindings.findChildViewById(rootView, id);
      if (searchEditTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, backBtn, bannerLayout,
          linkRecyclerview, noSearchTv, searchBtn, searchEditTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
