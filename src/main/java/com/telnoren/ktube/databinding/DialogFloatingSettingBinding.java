/*
 * Gives typed access to the floating-mode settings dialog: a radio group, two radio buttons and a
 * LinearLayout content area under a ConstraintLayout root. Inflation always ends in bind, which
 * resolves the large-mode button, the group, the small-mode button and the content area in that
 * order. A binding is returned only when all four are found; otherwise bind throws with the
 * resource name of the first missing id.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class DialogFloatingSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton floatingLargeModeBtn;

  @NonNull
  public final RadioGroup floatingModeRadioGroup;

  @NonNull
  public final RadioButton floatingSmallModeBtn;

  @NonNull
  public final LinearLayout vLiContent;

  private DialogFloatingSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton floatingLargeModeBtn, @NonNull RadioGroup floatingModeRadioGroup,
      @NonNull RadioButton floatingSmallModeBtn, @NonNull LinearLayout vLiContent) {
    this.rootView = rootView;
    this.floatingLargeModeBtn = floatingLargeModeBtn;
    this.floatingModeRadioGroup = floatingModeRadioGroup;
    this.floatingSmallModeBtn = floatingSmallModeBtn;
    this.vLiContent = vLiContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; adding to it happens below, and
    // a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_floating_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatingSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.floating_large_mode_btn;
      // The generic lookup is typed by this assignment; a view under this id that is not a
      // RadioButton throws ClassCastException rather than taking the missing-view path.
      RadioButton floatingLargeModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatingLargeModeBtn == null) {
        break missingId;
      }

      id = R.id.floating_mode_radio_group;
      RadioGroup floatingModeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (floatingModeRadioGroup == null) {
        break missingId;
      }

      id = R.id.floating_small_mode_btn;
      RadioButton floatingSmallModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatingSmallModeBtn == null) {
        break missingId;
      }

      id = R.id.v_liContent;
      LinearLayout vLiContent = ViewBindings.findChildViewById(rootView, id);
      if (vLiContent == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new DialogFloatingSettingBinding((ConstraintLayout) rootView, floatingLargeModeBtn,
          floatingModeRadioGroup, floatingSmallModeBtn, vLiContent);
    }
    // id is left at the failed lookup: with the two mode buttons present but the group absent, the
    // message names floating_mode_radio_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
