/*
 * Inflates the fragment_play_list layout and keeps typed references to the add-playlist text, the
 * LinearLayout create_play_list_ll and the playlist list. Both inflate overloads end in bind,
 * which resolves the three children by id in order. It either builds the holder with the root cast
 * to LinearLayout or throws a NullPointerException naming the first id not found.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class FragmentPlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPlayListTv;

  @NonNull
  public final LinearLayout createPlayListLl;

  @NonNull
  public final RecyclerView playlistRecyclerview;

  private FragmentPlayListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addPlayListTv, @NonNull LinearLayout createPlayListLl,
      @NonNull RecyclerView playlistRecyclerview) {
    this.rootView = rootView;
    this.addPlayListTv = addPlayListTv;
    this.createPlayListLl = createPlayListLl;
    this.playlistRecyclerview = playlistRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, if any, just shapes layout params, and the
    // conditional addView does the attaching.
    View root = inflater.inflate(R.layout.fragment_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, a layout lacking create_play_list_ll but keeping the other two fails after
    // add_play_list_tv is found, and the message names create_play_list_ll.
    missingId: {
      id = R.id.add_play_list_tv;
      TextView addPlayListTv = ViewBindings.findChildViewById(rootView, id);
      if (addPlayListTv == null) {
        break missingId;
      }

      id = R.id.create_play_list_ll;
      LinearLayout createPlayListLl = ViewBindings.findChildViewById(rootView, id);
      if (createPlayListLl == null) {
        break missingId;
      }

      id = R.id.playlist_recyclerview;
      RecyclerView playlistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (playlistRecyclerview == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a LinearLayout yields ClassCastException
      // rather than the missing-view error.
      return new FragmentPlayListBinding((LinearLayout) rootView, addPlayListTv, createPlayListLl,
          playlistRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
