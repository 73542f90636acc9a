/*
 * Binds the four views of the item_other_person_chat layout (date, message, nickname and profile
 * image) under a LinearLayout root, in one object that callers fill per row. The inflate overloads
 * funnel into bind, and bind either returns a binding with every field set or throws. The view ids
 * match ItemMyChatBinding, but the layout resource differs, so the two bindings are not
 * interchangeable.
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

public final class ItemOtherPersonChatBinding implements ViewBinding {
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

  private ItemOtherPersonChatBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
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
  public static ItemOtherPersonChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherPersonChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. It happens only through the addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_other_person_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherPersonChatBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to that lookup's id. The date view is checked first and the profile image last, so only the
    // earliest missing view is reported.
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

      // Reached only when all four lookups succeeded. The cast still requires the root to be a
      // LinearLayout.
      return new ItemOtherPersonChatBinding((LinearLayout) rootView, dateTv, messageTv, nickNameTv,
          profileIv);
    }
    // The integer id is turned into its resource name so the NullPointerException message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
