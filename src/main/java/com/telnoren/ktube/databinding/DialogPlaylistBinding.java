/*
 * Builds typed references to two TextViews and a RecyclerView from an inflated layout. inflate
 * produces the view tree and always ends in bind. bind alone can wrap a tree inflated elsewhere,
 * as long as that tree holds all three ids below a LinearLayout root.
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

/**
 * Binds the views of R.layout.dialog_playlist (pick a playlist to add a song to).
 */
public final class DialogPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView createPlaylistBtn;

  @NonNull
  public final RecyclerView playlistRecyclerview;

  /**
   * Only bind calls this, after each view has been found.
   */
  private DialogPlaylistBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView createPlaylistBtn, @NonNull RecyclerView playlistRecyclerview) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.createPlaylistBtn = createPlaylistBtn;
    this.playlistRecyclerview = playlistRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate with attach false, then add explicitly; parent may be null only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.dialog_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaylistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks cancel_btn, create_playlist_btn, then playlist_recyclerview; if cancel_btn and the
    // list are both missing, only cancel_btn is reported.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.create_playlist_btn;
      TextView createPlaylistBtn = ViewBindings.findChildViewById(rootView, id);
      if (createPlaylistBtn == null) {
        break missingId;
      }

      id = R.id.playlist_recyclerview;
      RecyclerView playlistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (playlistRecyclerview == null) {
        break missingId;
      }

      // Casting to LinearLayout makes a root of any other type fail with ClassCastException.
      return new DialogPlaylistBinding((LinearLayout) rootView, cancelBtn, createPlaylistBtn,
          playlistRecyclerview);
    }
    // getResourceName gives the package-qualified form, e.g.
    // com.telnoren.ktube:id/create_playlist_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
