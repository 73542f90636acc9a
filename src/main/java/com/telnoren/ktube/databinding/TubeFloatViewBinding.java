/*
 * Binds the tube_float_view layout, a LinearLayout root with one FrameLayout container, to a typed
 * holder. Both inflate overloads build the tree and pass it to bind. bind finds vgContainer by id
 * and returns the holder, or throws naming the missing id.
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

public final class TubeFloatViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id under the root, so it is a descendant of the root, not the root itself.
   */
  @NonNull
  public final FrameLayout vgContainer;

  private TubeFloatViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout vgContainer) {
    this.rootView = rootView;
    this.vgContainer = vgContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TubeFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TubeFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; a non-null parent still supplies layout parameters,
    // and attachment follows the flag below.
    View root = inflater.inflate(R.layout.tube_float_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TubeFloatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vgContainer;
      FrameLayout vgContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails on this cast with ClassCastException rather than
      // the missing-view message.
      return new TubeFloatViewBinding((LinearLayout) rootView, vgContainer);
    }
    // Only the vgContainer lookup breaks out of the block, so that is the only name the message
    // can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
