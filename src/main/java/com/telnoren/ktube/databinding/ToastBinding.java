/*
 * Binds the toast layout, a LinearLayout whose only looked-up child is a TextView, to a typed
 * holder. Inflation goes through bind, which reuses the root for toastLl and finds toast_tv by id.
 * It throws, naming toast_tv, if that view is absent.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout toastLl;

  @NonNull
  public final TextView toastTv;

  private ToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toastLl,
      @NonNull TextView toastTv) {
    this.rootView = rootView;
    this.toastLl = toastLl;
    this.toastTv = toastTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach; attachment follows the flag below, and parent must be non-null
    // when it is true.
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before id is assigned; it can only fail with ClassCastException, never by
      // breaking, so id is always set when the error path reads it.
      LinearLayout toastLl = (LinearLayout) rootView;

      id = R.id.toast_tv;
      TextView toastTv = ViewBindings.findChildViewById(rootView, id);
      if (toastTv == null) {
        break missingId;
      }

      return new ToastBinding((LinearLayout) rootView, toastLl, toastTv);
    }
    // Only the toast_tv lookup breaks out, so the message can only name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
