/*
 * Binds the tube play screen: it inflates activity_tube_play and finds eight required views under
 * a LinearLayout root (five ImageView, two FrameLayout and one LinearLayout), holding them in
 * final public fields. Instances come only from bind, which is reached from either inflate
 * overload or called directly on an inflated view. bind returns a holder with all fields non-null
 * or throws.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ActivityTubePlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addPlayListBtn;

  @NonNull
  public final ImageView chatBtn;

  @NonNull
  public final FrameLayout contentsContainerFl;

  /**
   * This field is declared as LinearLayout, so the view under fragment_nav_cl must be a
   * LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout fragmentNavCl;

  @NonNull
  public final ImageView lyricsBtn;

  @NonNull
  public final ImageView saveBatteryBtn;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final FrameLayout tubePlayFl;

  /**
   * The constructor is private and its arguments are positional. Several arguments are ImageView
   * or FrameLayout, so an order mismatch with bind's call would compile but swap views.
   */
  private ActivityTubePlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView addPlayListBtn,
      @NonNull ImageView chatBtn, @NonNull FrameLayout contentsContainerFl,
      @NonNull LinearLayout fragmentNavCl, @NonNull ImageView lyricsBtn,
      @NonNull ImageView saveBatteryBtn, @NonNull ImageView shareBtn,
      @NonNull FrameLayout tubePlayFl) {
    this.rootView = rootView;
    this.addPlayListBtn = addPlayListBtn;
    this.chatBtn = chatBtn;
    this.contentsContainerFl = contentsContainerFl;
    this.fragmentNavCl = fragmentNavCl;
    this.lyricsBtn = lyricsBtn;
    this.saveBatteryBtn = saveBatteryBtn;
    this.shareBtn = shareBtn;
    this.tubePlayFl = tubePlayFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTubePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTubePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout rather than the parent, which bind needs for
    // its LinearLayout cast.
    View root = inflater.inflate(R.layout.activity_tube_play, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTubePlayBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Every failed check breaks to the code after this block with id still holding the failed
    // lookup. Checks run in alphabetical id order, so with chat_btn and share_btn both absent,
    // chat_btn is reported.
    missingId: {
      id = R.id.add_play_list_btn;
      ImageView addPlayListBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPlayListBtn == null) {
        break missingId;
      }

      id = R.id.chat_btn;
      ImageView chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.contents_container_fl;
      FrameLayout contentsContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (contentsContainerFl == null) {
        break missingId;
      }

      id = R.id.fragment_nav_cl;
      LinearLayout fragmentNavCl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNavCl == null) {
        break missingId;
      }

      id = R.id.lyrics_btn;
      ImageView lyricsBtn = ViewBindings.findChildViewById(rootView, id);
      if (lyricsBtn == null) {
        break missingId;
      }

      id = R.id.save_battery_btn;
      ImageView saveBatteryBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBatteryBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.tube_play_fl;
      FrameLayout tubePlayFl = ViewBindings.findChildViewById(rootView, id);
      if (tubePlayFl == null) {
        break missingId;
      }

      // Only reached when all eight lookups found a view.
      return new ActivityTubePlayBinding((LinearLayout) rootView, addPlayListBtn, chatBtn,
          contentsContainerFl, fragmentNavCl, lyricsBtn, saveBatteryBtn, shareBtn, tubePlayFl);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
