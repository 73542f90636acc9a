/*
 * Gives typed access to the item_select_list layout: a LinearLayout root holding another
 * LinearLayout and two TextViews. Both inflate overloads end in bind, which looks up the three ids
 * in turn. It either returns a holder with every field set or throws, naming the first id it could
 * not find.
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

public final class ItemSelectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id lookup under the root, so unlike the root field it is not the root view itself.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final TextView songCountTv;

  @NonNull
  public final TextView titleTv;

  private ItemSelectListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLl,
      @NonNull TextView songCountTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.rootLl = rootLl;
    this.songCountTv = songCountTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the flag below, while a non-null parent still provides layout
    // parameters; parent must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; because id is
    // assigned before each lookup, it always names the view that was missing.
    missingId: {
      id = R.id.root_ll;
      LinearLayout rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      id = R.id.song_count_tv;
      TextView songCountTv = ViewBindings.findChildViewById(rootView, id);
      if (songCountTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemSelectListBinding((LinearLayout) rootView, rootLl, songCountTv, titleTv);
    }
    // With several views absent, the lookup order picks the one reported: if song_count_tv and
    // title_tv are both missing, song_count_tv is named and title_tv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
