/*
 * Wraps an item_artist_more view tree: an ImageView under artist_iv and a TextView under
 * artist_name_tv below a LinearLayout root, kept as public final fields. inflate builds the tree
 * and passes it to bind, which is the only caller of the private constructor, so an instance
 * exists only once both children were found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ItemArtistMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView artistIv;

  @NonNull
  public final TextView artistNameTv;

  private ItemArtistMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView artistIv,
      @NonNull TextView artistNameTv) {
    this.rootView = rootView;
    this.artistIv = artistIv;
    this.artistNameTv = artistNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArtistMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtistMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root against parent without attaching it; a
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_artist_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArtistMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // id is reassigned before each lookup, so its value on leaving the block names the failed
    // child; with artist_iv present and artist_name_tv absent, the message ends in artist_name_tv.
    missingId: {
      id = R.id.artist_iv;
      ImageView artistIv = ViewBindings.findChildViewById(rootView, id);
      if (artistIv == null) {
        break missingId;
      }

      id = R.id.artist_name_tv;
      TextView artistNameTv = ViewBindings.findChildViewById(rootView, id);
      if (artistNameTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemArtistMoreBinding((LinearLayout) rootView, artistIv, artistNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
