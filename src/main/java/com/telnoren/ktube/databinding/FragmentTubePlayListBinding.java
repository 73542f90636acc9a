/*
 * Wraps a fragment_tube_play_list view tree in an object that exposes its LinearLayout root and
 * its link_recyclerview RecyclerView as typed fields. Both inflate overloads end in bind, and bind
 * is the only caller of the private constructor, so an instance exists only after the recycler
 * view was found.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class FragmentTubePlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView linkRecyclerview;

  private FragmentTubePlayListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView linkRecyclerview) {
    this.rootView = rootView;
    this.linkRecyclerview = linkRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTubePlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTubePlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from parent
    // without being attached; attaching is left to the flag below, so a true flag with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_tube_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTubePlayListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.link_recyclerview;
      RecyclerView linkRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (linkRecyclerview == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // the child lookup succeeded.
      return new FragmentTubePlayListBinding((LinearLayout) rootView, linkRecyclerview);
    }
    // The id left from the last lookup names the child that was not found, given in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
