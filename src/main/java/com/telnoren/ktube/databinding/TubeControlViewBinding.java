/*
 * Binds the tube_control_view layout, a RelativeLayout holding text views, image views and a
 * SeekBar, to typed final fields. bind looks up eleven ids in a fixed order and stops at the first
 * one that is missing. The private constructor is called only from bind, so a holder exists only
 * when every view was found. Callers keep the binding, reach the controls through its public
 * fields and place getRoot on screen.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class TubeControlViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView artistTv;

  @NonNull
  public final TextView currentPosTv;

  @NonNull
  public final ImageView downIv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView fullscreenIv;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final SeekBar playSeekbar;

  @NonNull
  public final ImageView prevBtn;

  @NonNull
  public final ImageView smartScreenIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Argument order is the only link between views and fields; neighbours often share a type, so a
   * swapped pair would still compile.
   */
  private TubeControlViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView artistTv,
      @NonNull TextView currentPosTv, @NonNull ImageView downIv, @NonNull TextView durationTv,
      @NonNull ImageView fullscreenIv, @NonNull ImageView nextBtn, @NonNull ImageView playBtn,
      @NonNull SeekBar playSeekbar, @NonNull ImageView prevBtn, @NonNull ImageView smartScreenIv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.artistTv = artistTv;
    this.currentPosTv = currentPosTv;
    this.downIv = downIv;
    this.durationTv = durationTv;
    this.fullscreenIv = fullscreenIv;
    this.nextBtn = nextBtn;
    this.playBtn = playBtn;
    this.playSeekbar = playSeekbar;
    this.prevBtn = prevBtn;
    this.smartScreenIv = smartScreenIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TubeControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TubeControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the flag below; parent must not be null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tube_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TubeControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup so that any break leaves the failing id for the error
    // message.
    missingId: {
      id = R.id.artist_tv;
      // The lookup is typed by the assignment: a view with this id but another class fails with
      // ClassCastException here, not with the missing-view message.
      TextView artistTv = ViewBindings.findChildViewById(rootView, id);
      if (artistTv == null) {
        break missingId;
      }

      id = R.id.current_pos_tv;
      TextView currentPosTv = ViewBindings.findChildViewById(rootView, id);
      if (currentPosTv == null) {
        break missingId;
      }

      id = R.id.down_iv;
      ImageView downIv = ViewBindings.findChildViewById(rootView, id);
      if (downIv == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.fullscreen_iv;
      ImageView fullscreenIv = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenIv == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_seekbar;
      // SeekBar is the only control not typed as TextView or ImageView; the same cast rule applies
      // to it.
      SeekBar playSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekbar == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      ImageView prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.smart_screen_iv;
      ImageView smartScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (smartScreenIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The eleven looked-up views follow the constructor's parameter order, from artistTv to
      // titleTv.
      return new TubeControlViewBinding((RelativeLayout) rootView, artistTv, currentPosTv, downIv,
          durationTv, fullscreenIv, nextBtn, playBtn, playSeekbar, prevBtn, smartScreenIv, titleTv);
    }
    // Example: if play_btn is missing, artist_tv through next_btn are found, id is R.id.play_btn
    // at the break, the message names it, and play_seekbar, prev_btn, smart_screen_iv and title_tv
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
