/*
 * Binds the settings screen: it inflates activity_setting under a LinearLayout root and gathers
 * twenty-five required views into final public fields, namely nine LinearLayout, eleven TextView,
 * three ImageView, one ConstraintLayout and one plain View. Every inflate path ends in bind, which
 * is the only place an instance is built, so once an object exists all its fields are non-null. A
 * layout that lacks any of the ids, or holds an incompatible view class under one, fails inside
 * bind rather than leaving a field empty.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Holds the inflated layout root; it is kept private and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as ConstraintLayout, so the view with id back_btn must be one, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final TextView currentVersionHelpTv;

  @NonNull
  public final LinearLayout currentVersionLl;

  @NonNull
  public final TextView currentVersionTv;

  @NonNull
  public final LinearLayout floatingSettingLl;

  @NonNull
  public final TextView floatingSettingTv;

  /**
   * The three ImageView fields (this one, pushSettingBtn and useNetworkBtn) require an ImageView
   * or a subclass under their ids.
   */
  @NonNull
  public final ImageView keepPlayBtn;

  @NonNull
  public final LinearLayout keepPlayLl;

  @NonNull
  public final TextView keepPlayTv;

  @NonNull
  public final LinearLayout loginLl;

  /**
   * This field is declared as a plain View, so any view class under login_ll_under_line is
   * accepted; only its presence is checked.
   */
  @NonNull
  public final View loginLlUnderLine;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final LinearLayout modifyLl;

  @NonNull
  public final TextView modifyTv;

  @NonNull
  public final LinearLayout privacyPolicyLl;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final LinearLayout pushNoticeLl;

  @NonNull
  public final TextView pushNoticeTv;

  @NonNull
  public final ImageView pushSettingBtn;

  @NonNull
  public final LinearLayout termsOfUseLl;

  @NonNull
  public final TextView termsOfUseTv;

  @NonNull
  public final ImageView useNetworkBtn;

  @NonNull
  public final TextView useNetworkHelpTv;

  @NonNull
  public final LinearLayout useNetworkLl;

  @NonNull
  public final TextView useNetworkTv;

  /**
   * The constructor is private so that instances come only from bind. Its twenty-five arguments
   * share few types, so swapping two TextView or two LinearLayout arguments still compiles but
   * stores views in the wrong fields; keep this order in step with the call in bind.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout backBtn,
      @NonNull TextView currentVersionHelpTv, @NonNull LinearLayout currentVersionLl,
      @NonNull TextView currentVersionTv, @NonNull LinearLayout floatingSettingLl,
      @NonNull TextView floatingSettingTv, @NonNull ImageView keepPlayBtn,
      @NonNull LinearLayout keepPlayLl, @NonNull TextView keepPlayTv,
      @NonNull LinearLayout loginLl, @NonNull View loginLlUnderLine, @NonNull TextView loginTv,
      @NonNull LinearLayout modifyLl, @NonNull TextView modifyTv,
      @NonNull LinearLayout privacyPolicyLl, @NonNull TextView privacyPolicyTv,
      @NonNull LinearLayout pushNoticeLl, @NonNull TextView pushNoticeTv,
      @NonNull ImageView pushSettingBtn, @NonNull LinearLayout termsOfUseLl,
      @NonNull TextView termsOfUseTv, @NonNull ImageView useNetworkBtn,
      @NonNull TextView useNetworkHelpTv, @NonNull LinearLayout useNetworkLl,
      @NonNull TextView useNetworkTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.currentVersionHelpTv = currentVersionHelpTv;
    this.currentVersionLl = currentVersionLl;
    this.currentVersionTv = currentVersionTv;
    this.floatingSettingLl = floatingSettingLl;
    this.floatingSettingTv = floatingSettingTv;
    this.keepPlayBtn = keepPlayBtn;
    this.keepPlayLl = keepPlayLl;
    this.keepPlayTv = keepPlayTv;
    this.loginLl = loginLl;
    this.loginLlUnderLine = loginLlUnderLine;
    this.loginTv = loginTv;
    this.modifyLl = modifyLl;
    this.modifyTv = modifyTv;
    this.privacyPolicyLl = privacyPolicyLl;
    this.privacyPolicyTv = privacyPolicyTv;
    this.pushNoticeLl = pushNoticeLl;
    this.pushNoticeTv = pushNoticeTv;
    this.pushSettingBtn = pushSettingBtn;
    this.termsOfUseLl = termsOfUseLl;
    this.termsOfUseTv = termsOfUseTv;
    this.useNetworkBtn = useNetworkBtn;
    this.useNetworkHelpTv = useNetworkHelpTv;
    this.useNetworkLl = useNetworkLl;
    this.useNetworkTv = useNetworkTv;
  }

  /**
   * Returns the same LinearLayout that bind cast from its argument, narrowing ViewBinding's View
   * return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to resolve against, and
    // the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind needs; the
    // parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // This manual attach needs parent to be non-null whenever attachToParent is true; a null
      // parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block gives a single exit for every failed lookup. Because id is set before each
    // search, leaving the block means id names the view that was absent.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById is generic, so the assignment casts the found view to ConstraintLayout.
      // A view of another class under this id throws ClassCastException rather than reaching the
      // missing-view message.
      ConstraintLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // Lookups follow alphabetical id order, which sets the reporting order: if both
      // current_version_tv and use_network_tv are absent, current_version_tv is named because its
      // check runs first.
      id = R.id.current_version_help_tv;
      TextView currentVersionHelpTv = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionHelpTv == null) {
        break missingId;
      }

      id = R.id.current_version_ll;
      LinearLayout currentVersionLl = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionLl == null) {
        break missingId;
      }

      id = R.id.current_version_tv;
      TextView currentVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionTv == null) {
        break missingId;
      }

      id = R.id.floating_setting_ll;
      LinearLayout floatingSettingLl = ViewBindings.findChildViewById(rootView, id);
      if (floatingSettingLl == null) {
        break missingId;
      }

      id = R.id.floating_setting_tv;
      TextView floatingSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (floatingSettingTv == null) {
        break missingId;
      }

      id = R.id.keep_play_btn;
      ImageView keepPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (keepPlayBtn == null) {
        break missingId;
      }

      id = R.id.keep_play_ll;
      LinearLayout keepPlayLl = ViewBindings.findChildViewById(rootView, id);
      if (keepPlayLl == null) {
        break missingId;
      }

      id = R.id.keep_play_tv;
      TextView keepPlayTv = ViewBindings.findChildViewById(rootView, id);
      if (keepPlayTv == null) {
        break missingId;
      }

      id = R.id.login_ll;
      LinearLayout loginLl = ViewBindings.findChildViewById(rootView, id);
      if (loginLl == null) {
        break missingId;
      }

      id = R.id.login_ll_under_line;
      // Any view class passes this lookup; only null breaks out.
      View loginLlUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (loginLlUnderLine == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.modify_ll;
      LinearLayout modifyLl = ViewBindings.findChildViewById(rootView, id);
      if (modifyLl == null) {
        break missingId;
      }

      id = R.id.modify_tv;
      TextView modifyTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyTv == null) {
        break missingId;
      }

      id = R.id.privacy_policy_ll;
      LinearLayout privacyPolicyLl = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLl == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.push_notice_ll;
      LinearLayout pushNoticeLl = ViewBindings.findChildViewById(rootView, id);
      if (pushNoticeLl == null) {
        break missingId;
      }

      id = R.id.push_notice_tv;
      TextView pushNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (pushNoticeTv == null) {
        break missingId;
      }

      id = R.id.push_setting_btn;
      ImageView pushSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingBtn == null) {
        break missingId;
      }

      id = R.id.terms_of_use_ll;
      LinearLayout termsOfUseLl = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseLl == null) {
        break missingId;
      }

      id = R.id.terms_of_use_tv;
      TextView termsOfUseTv = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseTv == null) {
        break missingId;
      }

      id = R.id.use_network_btn;
      ImageView useNetworkBtn = ViewBindings.findChildViewById(rootView, id);
      if (useNetworkBtn == null) {
        break missingId;
      }

      id = R.id.use_network_help_tv;
      TextView useNetworkHelpTv = ViewBindings.findChildViewById(rootView, id);
      if (useNetworkHelpTv == null) {
        break missingId;
      }

      id = R.id.use_network_ll;
      LinearLayout useNetworkLl = ViewBindings.findChildViewById(rootView, id);
      if (useNetworkLl == null) {
        break missingId;
      }

      id = R.id.use_network_tv;
      TextView useNetworkTv = ViewBindings.findChildViewById(rootView, id);
      if (useNetworkTv == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast of the root throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, backBtn, currentVersionHelpTv,
          currentVersionLl, currentVersionTv, floatingSettingLl, floatingSettingTv, keepPlayBtn,
          keepPlayLl, keepPlayTv, loginLl, loginLlUnderLine, loginTv, modifyLl, modifyTv,
          privacyPolicyLl, privacyPolicyTv, pushNoticeLl, pushNoticeTv, pushSettingBtn,
          termsOfUseLl, termsOfUseTv, useNetworkBtn, useNetworkHelpTv, useNetworkLl, useNetworkTv);
    }
    // getResourceName gives the full resource name of the id whose lookup failed, so the message
    // names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a null field, so callers never
    // see a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
