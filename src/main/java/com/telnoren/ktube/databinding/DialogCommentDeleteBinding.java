/*
 * Gives typed access to the views of the comment-delete dialog layout, either by inflating that
 * layout or by wrapping a view that is already inflated. Both inflate overloads end in bind, which
 * looks up the four required children in a fixed order and throws on the first one missing, so a
 * binding that is returned has every field set.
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

public final class DialogCommentDeleteBinding implements ViewBinding {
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

  private DialogCommentDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeBtn, @NonNull TextView msgTv, @NonNull TextView okBtn,
      @NonNull LinearLayout vLiContent) {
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
  public static DialogCommentDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is done
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_comment_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentDeleteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogCommentDeleteBinding((ConstraintLayout) rootView, closeBtn, msgTv, okBtn,
          vLiContent);
    }
    // Reached only through a break, so id is the first view that was missing: if close_btn is
    // found but msg_tv is not, the exception names msg_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
