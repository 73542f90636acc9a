/*
 * Wraps a layout whose ConstraintLayout root holds three TextViews and a LinearLayout. inflate and
 * bind follow one path: inflate creates the tree, and bind collects the four children by id and
 * fails fast if any of them is absent. Once built, the binding exposes them as final fields.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

/**
 * Binds the views of R.layout.dialog_notice_upload; GeneralDialog type 8 inflates the same layout
 * and looks up ok_btn, close_btn and msg_tv by id.
 */
public final class DialogNoticeUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final LinearLayout vLiContent;

  /**
   * Takes views that bind has found; none of them can be null by this point.
   */
  private DialogNoticeUploadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeBtn,
      @NonNull TextView msgTv, @NonNull TextView okBtn, @NonNull LinearLayout vLiContent) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.msgTv = msgTv;
    this.okBtn = okBtn;
    this.vLiContent = vLiContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root element's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_notice_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeUploadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks here to report id; the four checks run close_btn, msg_tv, ok_btn,
    // then v_liContent.
    missingId: {
      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.v_liContent;
      LinearLayout vLiContent = ViewBindings.findChildViewById(rootView, id);
      if (vLiContent == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogNoticeUploadBinding((ConstraintLayout) rootView, closeBtn, msgTv, okBtn,
          vLiContent);
    }
    // For a layout without msg_tv, the name resolves to com.telnoren.ktube:id/msg_tv and goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
