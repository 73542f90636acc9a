/*
 * Inflates the fragment_photo layout and keeps typed references to its floating action button and
 * picture list. The root is a ConstraintLayout, so getRoot returns that type and bind casts to it.
 * bind resolves both children by id in order and throws a NullPointerException naming the first
 * one that is absent.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnoren.ktube.R;

public final class FragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FloatingActionButton comes from the Material Components library, so the layout needs that
   * dependency on the classpath to inflate.
   */
  @NonNull
  public final FloatingActionButton fabPicture;

  @NonNull
  public final RecyclerView pictureRecyclerview;

  private FragmentPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabPicture, @NonNull RecyclerView pictureRecyclerview) {
    this.rootView = rootView;
    this.fabPicture = fabPicture;
    this.pictureRecyclerview = pictureRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params only, since attachToRoot is false. The addView below does the
    // attaching and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab_picture;
      FloatingActionButton fabPicture = ViewBindings.findChildViewById(rootView, id);
      if (fabPicture == null) {
        break missingId;
      }

      id = R.id.picture_recyclerview;
      RecyclerView pictureRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecyclerview == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups succeed, so a root of another type
      // ends in ClassCastException.
      return new FragmentPhotoBinding((ConstraintLayout) rootView, fabPicture, pictureRecyclerview);
    }
    // If fab_picture is absent, picture_recyclerview is never checked and the message names
    // fab_picture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
