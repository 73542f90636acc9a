/*
 * Binds a native ad layout whose root is a NativeAdLayout and exposes six required child views as
 * final fields. The inflate overloads build the tree from R.layout.ad_native_facebook_medium and
 * pass it to bind. bind looks up every child and creates the binding only when all six are found;
 * otherwise it throws, and no instance exists. The root is held privately and returned through
 * getRoot.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.telnoren.ktube.R;

public final class AdNativeFacebookMediumBinding implements ViewBinding {
  @NonNull
  private final NativeAdLayout rootView;

  @NonNull
  public final MediaView faAppIcon;

  @NonNull
  public final Button faCallToAction;

  @NonNull
  public final TextView faHeadline;

  @NonNull
  public final LinearLayout faOption;

  @NonNull
  public final TextView faSubtitle;

  @NonNull
  public final TextView text;

  private AdNativeFacebookMediumBinding(@NonNull NativeAdLayout rootView,
      @NonNull MediaView faAppIcon, @NonNull Button faCallToAction, @NonNull TextView faHeadline,
      @NonNull LinearLayout faOption, @NonNull TextView faSubtitle, @NonNull TextView text) {
    this.rootView = rootView;
    this.faAppIcon = faAppIcon;
    this.faCallToAction = faCallToAction;
    this.faHeadline = faHeadline;
    this.faOption = faOption;
    this.faSubtitle = faSubtitle;
    this.text = text;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeFacebookMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeFacebookMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; attachment
    // is done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ad_native_facebook_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeFacebookMediumBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found: with
    // fa_app_icon and fa_call_to_action present but fa_headline absent, the message names
    // fa_headline.
    missingId: {
      id = R.id.fa_app_icon;
      MediaView faAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (faAppIcon == null) {
        break missingId;
      }

      id = R.id.fa_call_to_action;
      Button faCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (faCallToAction == null) {
        break missingId;
      }

      id = R.id.fa_headline;
      TextView faHeadline = ViewBindings.findChildViewById(rootView, id);
      if (faHeadline == null) {
        break missingId;
      }

      id = R.id.fa_option;
      LinearLayout faOption = ViewBindings.findChildViewById(rootView, id);
      if (faOption == null) {
        break missingId;
      }

      id = R.id.fa_subtitle;
      TextView faSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (faSubtitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a NativeAdLayout
      // raises ClassCastException instead of the missing-view error.
      return new AdNativeFacebookMediumBinding((NativeAdLayout) rootView, faAppIcon,
          faCallToAction, faHeadline, faOption, faSubtitle, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
