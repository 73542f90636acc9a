/*
 * Binds the smart screen layout, whose LinearLayout root doubles as the rootLl field and holds one
 * required FrameLayout, tube_play_fl. inflate leads to bind, which returns a filled holder or
 * throws an exception naming the missing id.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ActivitySmartScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final FrameLayout tubePlayFl;

  private ActivitySmartScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLl,
      @NonNull FrameLayout tubePlayFl) {
    this.rootView = rootView;
    this.rootLl = rootLl;
    this.tubePlayFl = tubePlayFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here, so bind receives the layout root itself, which it casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_smart_screen, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartScreenBinding bind(@NonNull View rootView) {
    // The root layout itself is the rootLl view.
    LinearLayout rootLl = (LinearLayout) rootView;

    // The id is set before the lookup so the error below can name it. The root cast above already
    // throws ClassCastException for a non-LinearLayout root, before any search runs.
    int id;
    missingId: {
      id = R.id.tube_play_fl;
      FrameLayout tubePlayFl = ViewBindings.findChildViewById(rootView, id);
      if (tubePlayFl == null) {
        break missingId;
      }

      // rootView and rootLl are the same object, so getRoot() and the rootLl field refer to one
      // view.
      return new ActivitySmartScreenBinding((LinearLayout) rootView, rootLl, tubePlayFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
