/*
 * Binds the views of the activity_login layout to typed fields, so callers can reach them without
 * their own findViewById calls. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up twenty-six child views by id in a fixed order and builds the object only when each of them is
 * found. Otherwise it throws an exception that names the first id that was missing. The root
 * itself must be a NestedScrollView, and getRoot returns it with that type.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;
import com.telnoren.ktube.lib.IconView2;

/**
 * Holds only references to views that already exist, and every field is final, so a binding stays
 * tied to the one view tree it was built from.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root container, so getRoot can return it with that
   * narrower type instead of a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final TextView easyLoginBtn;

  @NonNull
  public final TextView imageChangeTv;

  @NonNull
  public final LinearLayout imageControlLl;

  @NonNull
  public final TextView imageDeleteTv;

  @NonNull
  public final LinearLayout nickNameSetLl;

  @NonNull
  public final EditText nicknameEditTv;

  /**
   * The four profile slots share one shape: a FrameLayout, an IconView2 and a check ImageView,
   * each bound from an id that carries the slot's number.
   */
  @NonNull
  public final ImageView profile1CheckIv;

  @NonNull
  public final FrameLayout profile1Fl;

  @NonNull
  public final IconView2 profile1Iv;

  @NonNull
  public final ImageView profile2CheckIv;

  @NonNull
  public final FrameLayout profile2Fl;

  @NonNull
  public final IconView2 profile2Iv;

  @NonNull
  public final ImageView profile3CheckIv;

  @NonNull
  public final FrameLayout profile3Fl;

  @NonNull
  public final IconView2 profile3Iv;

  @NonNull
  public final ImageView profile4CheckIv;

  @NonNull
  public final FrameLayout profile4Fl;

  @NonNull
  public final IconView2 profile4Iv;

  @NonNull
  public final TextView provisionTv;

  @NonNull
  public final LinearLayout selectProfileImageLl;

  @NonNull
  public final ImageView selectedProfileIv;

  @NonNull
  public final ConstraintLayout signFacebookBtn;

  @NonNull
  public final ConstraintLayout signGoogleBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ConstraintLayout toolbarCl;

  /**
   * Private, so instances come only from bind, after every argument has been found in the tree;
   * the constructor itself just stores the references.
   */
  private ActivityLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout backBtn, @NonNull TextView easyLoginBtn,
      @NonNull TextView imageChangeTv, @NonNull LinearLayout imageControlLl,
      @NonNull TextView imageDeleteTv, @NonNull LinearLayout nickNameSetLl,
      @NonNull EditText nicknameEditTv, @NonNull ImageView profile1CheckIv,
      @NonNull FrameLayout profile1Fl, @NonNull IconView2 profile1Iv,
      @NonNull ImageView profile2CheckIv, @NonNull FrameLayout profile2Fl,
      @NonNull IconView2 profile2Iv, @NonNull ImageView profile3CheckIv,
      @NonNull FrameLayout profile3Fl, @NonNull IconView2 profile3Iv,
      @NonNull ImageView profile4CheckIv, @NonNull FrameLayout profile4Fl,
      @NonNull IconView2 profile4Iv, @NonNull TextView provisionTv,
      @NonNull LinearLayout selectProfileImageLl, @NonNull ImageView selectedProfileIv,
      @NonNull ConstraintLayout signFacebookBtn, @NonNull ConstraintLayout signGoogleBtn,
      @NonNull TextView titleTv, @NonNull ConstraintLayout toolbarCl) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.easyLoginBtn = easyLoginBtn;
    this.imageChangeTv = imageChangeTv;
    this.imageControlLl = imageControlLl;
    this.imageDeleteTv = imageDeleteTv;
    this.nickNameSetLl = nickNameSetLl;
    this.nicknameEditTv = nicknameEditTv;
    this.profile1CheckIv = profile1CheckIv;
    this.profile1Fl = profile1Fl;
    this.profile1Iv = profile1Iv;
    this.profile2CheckIv = profile2CheckIv;
    this.profile2Fl = profile2Fl;
    this.profile2Iv = profile2Iv;
    this.profile3CheckIv = profile3CheckIv;
    this.profile3Fl = profile3Fl;
    this.profile3Iv = profile3Iv;
    this.profile4CheckIv = profile4CheckIv;
    this.profile4Fl = profile4Fl;
    this.profile4Iv = profile4Iv;
    this.provisionTv = provisionTv;
    this.selectProfileImageLl = selectProfileImageLl;
    this.selectedProfileIv = selectedProfileIv;
    this.signFacebookBtn = signFacebookBtn;
    this.signGoogleBtn = signGoogleBtn;
    this.titleTv = titleTv;
    this.toolbarCl = toolbarCl;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: with a null parent no container supplies layout
    // params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the inflater returns the
    // layout's own root rather than the parent. A non-null parent still supplies the layout
    // params, and attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if an id is missing the exception is thrown once the view
    // is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out of it, which skips the constructor call and
    // falls through to the error code below with id still holding the id that failed. Lookups run
    // top to bottom and stop at the first null, so later ids are not checked.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches below the root and returns null when no view has that id; the
      // null check after each lookup depends on this.
      ConstraintLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // For example, if the layout lacks easy_login_btn, id is set to R.id.easy_login_btn here,
      // the lookup returns null, and the break leaves that value for the error message.
      id = R.id.easy_login_btn;
      TextView easyLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (easyLoginBtn == null) {
        break missingId;
      }

      id = R.id.image_change_tv;
      TextView imageChangeTv = ViewBindings.findChildViewById(rootView, id);
      if (imageChangeTv == null) {
        break missingId;
      }

      id = R.id.image_control_ll;
      LinearLayout imageControlLl = ViewBindings.findChildViewById(rootView, id);
      if (imageControlLl == null) {
        break missingId;
      }

      id = R.id.image_delete_tv;
      TextView imageDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (imageDeleteTv == null) {
        break missingId;
      }

      id = R.id.nick_name_set_ll;
      LinearLayout nickNameSetLl = ViewBindings.findChildViewById(rootView, id);
      if (nickNameSetLl == null) {
        break missingId;
      }

      id = R.id.nickname_edit_tv;
      EditText nicknameEditTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEditTv == null) {
        break missingId;
      }

      id = R.id.profile1_check_iv;
      ImageView profile1CheckIv = ViewBindings.findChildViewById(rootView, id);
      if (profile1CheckIv == null) {
        break missingId;
      }

      id = R.id.profile1_fl;
      FrameLayout profile1Fl = ViewBindings.findChildViewById(rootView, id);
      if (profile1Fl == null) {
        break missingId;
      }

      id = R.id.profile1_iv;
      IconView2 profile1Iv = ViewBindings.findChildViewById(rootView, id);
      if (profile1Iv == null) {
        break missingId;
      }

      id = R.id.profile2_check_iv;
      ImageView profile2CheckIv = ViewBindings.findChildViewById(rootView, id);
      if (profile2CheckIv == null) {
        break missingId;
      }

      id = R.id.profile2_fl;
      FrameLayout profile2Fl = ViewBindings.findChildViewById(rootView, id);
      if (profile2Fl == null) {
        break missingId;
      }

      id = R.id.profile2_iv;
      IconView2 profile2Iv = ViewBindings.findChildViewById(rootView, id);
      if (profile2Iv == null) {
        break missingId;
      }

      id = R.id.profile3_check_iv;
      ImageView profile3CheckIv = ViewBindings.findChildViewById(rootView, id);
      if (profile3CheckIv == null) {
        break missingId;
      }

      id = R.id.profile3_fl;
      FrameLayout profile3Fl = ViewBindings.findChildViewById(rootView, id);
      if (profile3Fl == null) {
        break missingId;
      }

      id = R.id.profile3_iv;
      IconView2 profile3Iv = ViewBindings.findChildViewById(rootView, id);
      if (profile3Iv == null) {
        break missingId;
      }

      id = R.id.profile4_check_iv;
      ImageView profile4CheckIv = ViewBindings.findChildViewById(rootView, id);
      if (profile4CheckIv == null) {
        break missingId;
      }

      id = R.id.profile4_fl;
      FrameLayout profile4Fl = ViewBindings.findChildViewById(rootView, id);
      if (profile4Fl == null) {
        break missingId;
      }

      id = R.id.profile4_iv;
      IconView2 profile4Iv = ViewBindings.findChildViewById(rootView, id);
      if (profile4Iv == null) {
        break missingId;
      }

      id = R.id.provision_tv;
      TextView provisionTv = ViewBindings.findChildViewById(rootView, id);
      if (provisionTv == null) {
        break missingId;
      }

      id = R.id.select_profile_image_ll;
      LinearLayout selectProfileImageLl = ViewBindings.findChildViewById(rootView, id);
      if (selectProfileImageLl == null) {
        break missingId;
      }

      id = R.id.selected_profile_iv;
      ImageView selectedProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedProfileIv == null) {
        break missingId;
      }

      id = R.id.sign_facebook_btn;
      ConstraintLayout signFacebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (signFacebookBtn == null) {
        break missingId;
      }

      id = R.id.sign_google_btn;
      ConstraintLayout signGoogleBtn = ViewBindings.findChildViewById(rootView, id);
      if (signGoogleBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar_cl;
      ConstraintLayout toolbarCl = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCl == null) {
        break missingId;
      }

      // The cast assumes the root is a NestedScrollView; any other root type throws
      // ClassCastException here, even when every child id was found.
      return new ActivityLoginBinding((NestedScrollView) rootView, backBtn, easyLoginBtn,
          imageChangeTv, imageControlLl, imageDeleteTv, nickNameSetLl, nicknameEditTv,
          profile1CheckIv, profile1Fl, profile1Iv, profile2CheckIv, profile2Fl, profile2Iv,
          profile3CheckIv, profile3Fl, profile3Iv, profile4CheckIv, profile4Fl, profile4Iv,
          provisionTv, selectProfileImageLl, selectedProfileIv, signFacebookBtn, signGoogleBtn,
          titleTv, toolbarCl);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because the return inside the block is the one path that skips
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
