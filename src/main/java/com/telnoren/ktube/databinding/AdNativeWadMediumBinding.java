/*
 * Binds a medium native ad layout with a ConstraintLayout root to nine required child views held
 * in final fields. Both inflate overloads create the tree from R.layout.ad_native_wad_medium and
 * delegate to bind. bind looks up the children one after another and stops at the first one it
 * cannot find. The binding is constructed, and the root cast, only once every lookup has returned
 * a view.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;
import com.wafour.ads.sdk.nativeAd.MainAdView;

public final class AdNativeWadMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caBody;

  @NonNull
  public final LinearLayout linearLayout3;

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

  private AdNativeWadMediumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caBody,
      @NonNull LinearLayout linearLayout3, @NonNull Button nativeAdCta,
      @NonNull TextView nativeAdDescription, @NonNull ImageView nativeAdIcon,
      @NonNull MainAdView nativeAdMain, @NonNull TextView nativeAdTitle,
      @NonNull ImageView nativeOptout, @NonNull TextView text) {
    this.rootView = rootView;
    this.caBody = caBody;
    this.linearLayout3 = linearLayout3;
    this.nativeAdCta = nativeAdCta;
    this.nativeAdDescription = nativeAdDescription;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdMain = nativeAdMain;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeOptout = nativeOptout;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeWadMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no parent's layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeWadMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching; addView below performs the attach, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.ad_native_wad_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeWadMediumBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups stop at the first failure, so a layout missing both native_optout and text reports
    // only native_optout, the earlier one in this order.
    missingId: {
      // ca_body is checked first; if it is absent, id still equals R.id.ca_body when the block
      // exits and no other child is examined.
      id = R.id.ca_body;
      TextView caBody = ViewBindings.findChildViewById(rootView, id);
      if (caBody == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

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
      // Declared as the ad SDK's MainAdView, so the view under this ID must be that type for the
      // binding to hold it.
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

      // The ConstraintLayout cast happens only after all nine children are found, so a root of
      // another type gives ClassCastException, not the missing-view message.
      return new AdNativeWadMediumBinding((ConstraintLayout) rootView, caBody, linearLayout3,
          nativeAdCta, nativeAdDescription, nativeAdIcon, nativeAdMain, nativeAdTitle, nativeOptout,
          text);
    }
    // Reached only through a break, with id holding the failing lookup's ID; its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
