/*
 * Inflates the floating_small_view layout and keeps typed references to its close button and
 * player frame. Both inflate overloads end in bind, which looks up each required child by id in a
 * fixed order. It then either builds the holder or throws, naming the first id it did not find.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class FloatingSmallViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FrameLayout tubePlayFl;

  private FloatingSmallViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull FrameLayout tubePlayFl) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.tubePlayFl = tubePlayFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingSmallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingSmallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false. Adding happens
    // below, so passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.floating_small_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingSmallViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.tube_play_fl;
      FrameLayout tubePlayFl = ViewBindings.findChildViewById(rootView, id);
      if (tubePlayFl == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a root of another type
      // fails with ClassCastException instead of the missing-id message.
      return new FloatingSmallViewBinding((LinearLayout) rootView, closeBtn, tubePlayFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
