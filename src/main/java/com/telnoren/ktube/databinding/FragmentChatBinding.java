/*
 * Inflates the fragment_chat layout and keeps typed references to its message list, text input,
 * send button and the LinearLayout send_ll. Inflating always routes through bind, which resolves
 * the four children by id in declaration order. It returns a holder only when all four exist;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chatRecyclerview;

  @NonNull
  public final EditText messageEditTv;

  @NonNull
  public final ImageButton sendBtn;

  @NonNull
  public final LinearLayout sendLl;

  private FragmentChatBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatRecyclerview, @NonNull EditText messageEditTv,
      @NonNull ImageButton sendBtn, @NonNull LinearLayout sendLl) {
    this.rootView = rootView;
    this.chatRecyclerview = chatRecyclerview;
    this.messageEditTv = messageEditTv;
    this.sendBtn = sendBtn;
    this.sendLl = sendLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into layout params until a
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent is used only for layout params; the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides the message: if send_btn and send_ll are both absent, send_btn is the
    // one reported.
    missingId: {
      id = R.id.chat_recyclerview;
      RecyclerView chatRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerview == null) {
        break missingId;
      }

      id = R.id.message_edit_tv;
      EditText messageEditTv = ViewBindings.findChildViewById(rootView, id);
      if (messageEditTv == null) {
        break missingId;
      }

      id = R.id.send_btn;
      ImageButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.send_ll;
      LinearLayout sendLl = ViewBindings.findChildViewById(rootView, id);
      if (sendLl == null) {
        break missingId;
      }

      return new FragmentChatBinding((LinearLayout) rootView, chatRecyclerview, messageEditTv,
          sendBtn, sendLl);
    }
    // getResourceName turns the integer id into a readable package:id/entry style name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
