/*
 * Wraps the item_preview_picture layout in a typed holder, so callers reach its image view through
 * a field instead of repeating id lookups. Both inflate overloads create the view tree and pass it
 * to bind. bind can also be called on a view inflated elsewhere. It resolves the one child it
 * needs and builds the holder, or throws an exception naming the id it could not find.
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

public final class ItemPreviewPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pictureIv;

  @NonNull
  public final ConstraintLayout previewContainer;

  private ItemPreviewPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pictureIv, @NonNull ConstraintLayout previewContainer) {
    this.rootView = rootView;
    this.pictureIv = pictureIv;
    this.previewContainer = previewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so only the flag below decides
    // attachment; a non-null parent still supplies layout parameters for the new root.
    View root = inflater.inflate(R.layout.item_preview_picture, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.picture_iv;
      ImageView pictureIv = ViewBindings.findChildViewById(rootView, id);
      if (pictureIv == null) {
        break missingId;
      }

      // The root layout itself serves as the preview container.
      ConstraintLayout previewContainer = (ConstraintLayout) rootView;

      // rootView and previewContainer end up as the same object; a root that is not a
      // ConstraintLayout fails on the cast with ClassCastException, not with the missing-view
      // message.
      return new ItemPreviewPictureBinding((ConstraintLayout) rootView, pictureIv,
          previewContainer);
    }
    // id still holds the failed lookup, here picture_iv, which is turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
