/*
 * Holds typed references to the date, message and nickname text views and the profile image of the
 * item_my_chat layout, which has a LinearLayout root. Callers either inflate through the two
 * inflate overloads, which both end in bind, or pass an existing row to bind. The four ids are the
 * same ones ItemOtherPersonChatBinding looks up, but each class inflates its own layout and
 * returns its own type.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class ItemMyChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final ImageView profileIv;

  private ItemMyChatBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull TextView messageTv, @NonNull TextView nickNameTv, @NonNull ImageView profileIv) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.messageTv = messageTv;
    this.nickNameTv = nickNameTv;
    this.profileIv = profileIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout parameters. The manual
    // addView below then attaches the root only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyChatBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a break carries the id of the first missing view
    // to the error below. For example, if the message view is absent, the date view is found, the
    // message lookup returns null, and the exception names the message id.
    missingId: {
      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.nick_name_tv;
      TextView nickNameTv = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = R.id.profile_iv;
      ImageView profileIv = ViewBindings.findChildViewById(rootView, id);
      if (profileIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // four children were found.
      return new ItemMyChatBinding((LinearLayout) rootView, dateTv, messageTv, nickNameTv,
          profileIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
