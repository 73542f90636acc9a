/*
 * Gives callers one object holding the three IconView2 cells of the item_photo_grid layout under
 * its ConstraintLayout root. Rows are made through the inflate overloads, which pass the inflated
 * root to bind, or by passing an existing view to bind. bind searches for the cells in order and
 * stops at the first one that is absent.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;
import com.telnoren.ktube.lib.IconView2;

/**
 * Typed references to the three IconView2 cells of item_photo_grid; all three must exist in the
 * layout.
 */
public final class ItemPhotoGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView2 vIvImageView1;

  @NonNull
  public final IconView2 vIvImageView2;

  @NonNull
  public final IconView2 vIvImageView3;

  private ItemPhotoGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView2 vIvImageView1, @NonNull IconView2 vIvImageView2,
      @NonNull IconView2 vIvImageView3) {
    this.rootView = rootView;
    this.vIvImageView1 = vIvImageView1;
    this.vIvImageView2 = vIvImageView2;
    this.vIvImageView3 = vIvImageView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout parameters. The root is added to parent by hand
    // when attachToParent is true, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.item_photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoGridBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the cell currently being looked up, so leaving the block by break
    // tells the error path which cell was missing. For example, if the second cell is absent, the
    // first is found, the second lookup returns null, and id names the second cell.
    missingId: {
      id = R.id.v_ivImageView1;
      // The lookup is generic, so a view with this id but not an IconView2 fails with
      // ClassCastException instead of the missing-view error.
      IconView2 vIvImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (vIvImageView1 == null) {
        break missingId;
      }

      id = R.id.v_ivImageView2;
      IconView2 vIvImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (vIvImageView2 == null) {
        break missingId;
      }

      id = R.id.v_ivImageView3;
      IconView2 vIvImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (vIvImageView3 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the three
      // cells were already found.
      return new ItemPhotoGridBinding((ConstraintLayout) rootView, vIvImageView1, vIvImageView2,
          vIvImageView3);
    }
    // Reports the missing cell by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
