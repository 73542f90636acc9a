/*
 * Inflates the fragment_tube_link layout and keeps a typed reference to its only list,
 * link_recyclerview. Both inflate overloads end in bind, which throws a NullPointerException
 * carrying that id's resource name when the list is not in the inflated tree.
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

public final class FragmentTubeLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView linkRecyclerview;

  private FragmentTubeLinkBinding(@NonNull LinearLayout rootView,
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
  public static FragmentTubeLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTubeLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_tube_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTubeLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.link_recyclerview;
      RecyclerView linkRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (linkRecyclerview == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new FragmentTubeLinkBinding((LinearLayout) rootView, linkRecyclerview);
    }
    // With a single lookup, id can only be link_recyclerview at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
