/*
 * Binds the large native ad layout, whose root is a RelativeLayout, to eight looked-up child views
 * plus the root itself. inflate builds the tree from R.layout.ad_native_wad_large and hands it to
 * bind. bind checks the children in a fixed order and constructs the binding only when each one is
 * found; the first absent child ends in an exception that names its ID. getRoot and caCallToAction
 * return the same object.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;
import com.wafour.ads.sdk.nativeAd.MainAdView;

public final class AdNativeWadLargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a looked-up child: bind fills this with the root view itself, so it and getRoot refer to
   * one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout caCallToAction;

  @NonNull
  public final Button nativeAdCta;

  @NonNull
  public final TextView nativeAdDescription;

  @NonNull
  public final ImageView nativeAdIcon;

  @NonNull
  public final MainAdView nativeAdMain;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final ImageView nativeOptout;

  @NonNull
  public final TextView text;

  @NonNull
  public final View view;

  private AdNativeWadLargeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout caCallToAction, @NonNull Button nativeAdCta,
      @NonNull TextView nativeAdDescription, @NonNull ImageView nativeAdIcon,
      @NonNull MainAdView nativeAdMain, @NonNull TextView nativeAdTitle,
      @NonNull ImageView nativeOptout, @NonNull TextView text, @NonNull View view) {
    this.rootView = rootView;
    this.caCallToAction = caCallToAction;
    this.nativeAdCta = nativeAdCta;
    this.nativeAdDescription = nativeAdDescription;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdMain = nativeAdMain;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeOptout = nativeOptout;
    this.text = text;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeWadLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeWadLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_native_wad_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeWadLargeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails here with
      // ClassCastException; this step leaves id unset and cannot reach the missing-view path.
      RelativeLayout caCallToAction = (RelativeLayout) rootView;

      // Assigning id ahead of each lookup makes a break leave it on the failed one: with
      // native_ad_cta and native_ad_description found but native_ad_icon absent, the message names
      // native_ad_icon.
      id = R.id.native_ad_cta;
      Button nativeAdCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCta == null) {
        break missingId;
      }

      id = R.id.native_ad_description;
      TextView nativeAdDescription = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdDescription == null) {
        break missingId;
      }

      id = R.id.native_ad_icon;
      ImageView nativeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdIcon == null) {
        break missingId;
      }

      id = R.id.native_ad_main;
      MainAdView nativeAdMain = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMain == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = R.id.native_optout;
      ImageView nativeOptout = ViewBindings.findChildViewById(rootView, id);
      if (nativeOptout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Typed only as View, so any widget carrying this ID satisfies the check.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new AdNativeWadLargeBinding((RelativeLayout) rootView, caCallToAction, nativeAdCta,
          nativeAdDescription, nativeAdIcon, nativeAdMain, nativeAdTitle, nativeOptout, text, view);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // names the layout element rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
