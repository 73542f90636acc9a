/*
 * Inflates the fragment_group layout and keeps a typed reference to its single list,
 * artist_recyclerview. Both inflate overloads feed bind, which fails with a NullPointerException
 * naming that id when the list is absent from the inflated tree.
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

public final class FragmentGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView artistRecyclerview;

  private FragmentGroupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView artistRecyclerview) {
    this.rootView = rootView;
    this.artistRecyclerview = artistRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes layout params, since attachToRoot is false. Attaching
    // is done separately, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.artist_recyclerview;
      RecyclerView artistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (artistRecyclerview == null) {
        break missingId;
      }

      // The LinearLayout cast happens after the lookup, so a root of another type throws
      // ClassCastException.
      return new FragmentGroupBinding((LinearLayout) rootView, artistRecyclerview);
    }
    // Only one lookup exists, so id here always equals artist_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
