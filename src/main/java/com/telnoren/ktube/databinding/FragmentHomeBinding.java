/*
 * Inflates the fragment_home layout and keeps typed references to four sections: artist, latest,
 * photo and popular song. Each section is made of a title row, a more button and a list. The
 * inflate overloads route to bind, which resolves all twelve children one by one and constructs
 * the holder only after the last lookup succeeds. When any lookup returns null, bind stops at once
 * and throws a NullPointerException carrying that view's resource name, so later views are never
 * looked up. The root has to be a LinearLayout.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The more buttons are typed as ConstraintLayout, so callers get layout containers rather than
   * Button widgets, and any click listener goes on the container.
   */
  @NonNull
  public final ConstraintLayout artistMoreBtn;

  @NonNull
  public final RecyclerView artistRecyclerview;

  @NonNull
  public final LinearLayout artistTitleLl;

  @NonNull
  public final ConstraintLayout latestMoreBtn;

  @NonNull
  public final RecyclerView latestRecyclerview;

  @NonNull
  public final LinearLayout latestTitleLl;

  @NonNull
  public final ConstraintLayout photoMoreBtn;

  @NonNull
  public final RecyclerView photoRecyclerview;

  @NonNull
  public final LinearLayout photoTitleLl;

  @NonNull
  public final ConstraintLayout popularSongMoreBtn;

  @NonNull
  public final RecyclerView popularSongRecyclerview;

  @NonNull
  public final LinearLayout popularSongTitleLl;

  /**
   * Takes the twelve children in the same section order that bind finds them in. The argument
   * order must stay matched when a view is added or removed.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout artistMoreBtn, @NonNull RecyclerView artistRecyclerview,
      @NonNull LinearLayout artistTitleLl, @NonNull ConstraintLayout latestMoreBtn,
      @NonNull RecyclerView latestRecyclerview, @NonNull LinearLayout latestTitleLl,
      @NonNull ConstraintLayout photoMoreBtn, @NonNull RecyclerView photoRecyclerview,
      @NonNull LinearLayout photoTitleLl, @NonNull ConstraintLayout popularSongMoreBtn,
      @NonNull RecyclerView popularSongRecyclerview, @NonNull LinearLayout popularSongTitleLl) {
    this.rootView = rootView;
    this.artistMoreBtn = artistMoreBtn;
    this.artistRecyclerview = artistRecyclerview;
    this.artistTitleLl = artistTitleLl;
    this.latestMoreBtn = latestMoreBtn;
    this.latestRecyclerview = latestRecyclerview;
    this.latestTitleLl = latestTitleLl;
    this.photoMoreBtn = photoMoreBtn;
    this.photoRecyclerview = photoRecyclerview;
    this.photoTitleLl = photoTitleLl;
    this.popularSongMoreBtn = popularSongMoreBtn;
    this.popularSongRecyclerview = popularSongRecyclerview;
    this.popularSongTitleLl = popularSongTitleLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params derived from its XML until it is placed
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent contributes only layout params. The addView just below
    // does the attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order artist, latest, photo, popular song, and within each section more
    // button, list, then title row. For example, with photo_recyclerview and popular_song_title_ll
    // both absent, the error names photo_recyclerview.
    missingId: {
      id = R.id.artist_more_btn;
      ConstraintLayout artistMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (artistMoreBtn == null) {
        break missingId;
      }

      id = R.id.artist_recyclerview;
      RecyclerView artistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (artistRecyclerview == null) {
        break missingId;
      }

      id = R.id.artist_title_ll;
      LinearLayout artistTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (artistTitleLl == null) {
        break missingId;
      }

      id = R.id.latest_more_btn;
      ConstraintLayout latestMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (latestMoreBtn == null) {
        break missingId;
      }

      id = R.id.latest_recyclerview;
      RecyclerView latestRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (latestRecyclerview == null) {
        break missingId;
      }

      id = R.id.latest_title_ll;
      LinearLayout latestTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (latestTitleLl == null) {
        break missingId;
      }

      id = R.id.photo_more_btn;
      ConstraintLayout photoMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoMoreBtn == null) {
        break missingId;
      }

      id = R.id.photo_recyclerview;
      RecyclerView photoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerview == null) {
        break missingId;
      }

      id = R.id.photo_title_ll;
      LinearLayout photoTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (photoTitleLl == null) {
        break missingId;
      }

      id = R.id.popular_song_more_btn;
      ConstraintLayout popularSongMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (popularSongMoreBtn == null) {
        break missingId;
      }

      id = R.id.popular_song_recyclerview;
      RecyclerView popularSongRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (popularSongRecyclerview == null) {
        break missingId;
      }

      id = R.id.popular_song_title_ll;
      LinearLayout popularSongTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (popularSongTitleLl == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the cast then fails with
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, artistMoreBtn, artistRecyclerview,
          artistTitleLl, latestMoreBtn, latestRecyclerview, latestTitleLl, photoMoreBtn,
          photoRecyclerview, photoTitleLl, popularSongMoreBtn, popularSongRecyclerview,
          popularSongTitleLl);
    }
    // id still holds the value assigned just before the failed lookup, so getResourceName reports
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
