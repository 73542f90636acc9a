/*
 * Binds the navigation_header layout, a ConstraintLayout root with one ImageView, to a typed
 * holder. Both inflate overloads build the tree and hand it to bind. bind finds the image by id
 * and returns the holder, or throws a NullPointerException naming the id when it is absent.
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

public final class NavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIconIv;

  private NavigationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appIconIv) {
    this.rootView = rootView;
    this.appIconIv = appIconIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the flag below decides it; a non-null parent
    // still gives the root its layout parameters.
    View root = inflater.inflate(R.layout.navigation_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_icon_iv;
      ImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
      if (appIconIv == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type fails with ClassCastException
      // rather than the missing-view message.
      return new NavigationHeaderBinding((ConstraintLayout) rootView, appIconIv);
    }
    // id can only be app_icon_iv here, since that is the only lookup that breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
