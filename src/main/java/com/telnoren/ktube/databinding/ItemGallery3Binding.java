/*
 * Wraps an item_gallery3 view tree with a ConstraintLayout root, the ImageViews default_iv and
 * delete_iv, and picture_iv typed as IconView2. The root is held both as the private rootView
 * behind getRoot and as the public galleryContainer field. inflate builds the tree and passes it
 * to bind, the only caller of the private constructor.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;
import com.telnoren.ktube.lib.IconView2;

public final class ItemGallery3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView defaultIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ConstraintLayout galleryContainer;

  @NonNull
  public final IconView2 pictureIv;

  private ItemGallery3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView defaultIv,
      @NonNull ImageView deleteIv, @NonNull ConstraintLayout galleryContainer,
      @NonNull IconView2 pictureIv) {
    this.rootView = rootView;
    this.defaultIv = defaultIv;
    this.deleteIv = deleteIv;
    this.galleryContainer = galleryContainer;
    this.pictureIv = pictureIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGallery3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGallery3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root against parent without attaching it; a
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_gallery3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGallery3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // Lookups run default_iv, delete_iv, picture_iv, and the first absent one is the one reported.
    missingId: {
      id = R.id.default_iv;
      ImageView defaultIv = ViewBindings.findChildViewById(rootView, id);
      if (defaultIv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      // galleryContainer is the root itself, cast rather than looked up, so it can't be missing
      // and does not touch id.
      ConstraintLayout galleryContainer = (ConstraintLayout) rootView;

      id = R.id.picture_iv;
      // picture_iv must be an IconView2 in the layout; a view of another class fails with
      // ClassCastException on this assignment instead of reaching the null check.
      IconView2 pictureIv = ViewBindings.findChildViewById(rootView, id);
      if (pictureIv == null) {
        break missingId;
      }

      // The same root object fills both rootView and galleryContainer.
      return new ItemGallery3Binding((ConstraintLayout) rootView, defaultIv, deleteIv,
          galleryContainer, pictureIv);
    }
    // id holds the failed lookup, reported by its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
