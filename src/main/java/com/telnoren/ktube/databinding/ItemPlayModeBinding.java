/*
 * Holds the views of the item_play_mode layout under its ConstraintLayout root: a repeat group and
 * a shuffle group, each with an icon, a LinearLayout container and a label. Callers inflate
 * through the two overloads, which hand the root to bind, or bind a view they already have. bind
 * finds the three repeat views, then the three shuffle views, and either returns a binding with
 * all six set or throws for the first id it cannot find.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ItemPlayModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView repeatIv;

  @NonNull
  public final LinearLayout repeatLl;

  @NonNull
  public final TextView repeatTv;

  @NonNull
  public final ImageView shuffleIv;

  @NonNull
  public final LinearLayout shuffleLl;

  @NonNull
  public final TextView shuffleTv;

  private ItemPlayModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView repeatIv,
      @NonNull LinearLayout repeatLl, @NonNull TextView repeatTv, @NonNull ImageView shuffleIv,
      @NonNull LinearLayout shuffleLl, @NonNull TextView shuffleTv) {
    this.rootView = rootView;
    this.repeatIv = repeatIv;
    this.repeatLl = repeatLl;
    this.repeatTv = repeatTv;
    this.shuffleIv = shuffleIv;
    this.shuffleLl = shuffleLl;
    this.shuffleTv = shuffleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of inflation so the root is added to parent only by the explicit
    // addView, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_play_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayModeBinding bind(@NonNull View rootView) {
    int id;
    // The id of each view is written before its lookup, so a break leaves the id of the first
    // missing view. The order is repeat icon, container and label, then shuffle icon, container
    // and label. A missing shuffle view is reported only if all three repeat views were found.
    missingId: {
      id = R.id.repeat_iv;
      ImageView repeatIv = ViewBindings.findChildViewById(rootView, id);
      if (repeatIv == null) {
        break missingId;
      }

      id = R.id.repeat_ll;
      LinearLayout repeatLl = ViewBindings.findChildViewById(rootView, id);
      if (repeatLl == null) {
        break missingId;
      }

      id = R.id.repeat_tv;
      TextView repeatTv = ViewBindings.findChildViewById(rootView, id);
      if (repeatTv == null) {
        break missingId;
      }

      id = R.id.shuffle_iv;
      ImageView shuffleIv = ViewBindings.findChildViewById(rootView, id);
      if (shuffleIv == null) {
        break missingId;
      }

      id = R.id.shuffle_ll;
      LinearLayout shuffleLl = ViewBindings.findChildViewById(rootView, id);
      if (shuffleLl == null) {
        break missingId;
      }

      id = R.id.shuffle_tv;
      TextView shuffleTv = ViewBindings.findChildViewById(rootView, id);
      if (shuffleTv == null) {
        break missingId;
      }

      // All six children exist by this point. The root still has to be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ItemPlayModeBinding((ConstraintLayout) rootView, repeatIv, repeatLl, repeatTv,
          shuffleIv, shuffleLl, shuffleTv);
    }
    // The missing view is reported by resource name, for example the shuffle label's name when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
