/*
 * Connects the chat room layout to typed references for its back button, message list, text input
 * and send button. The flow matches the other bindings: inflate builds the tree and passes its
 * root to bind, and bind checks each id and constructs the object. getRoot returns the
 * LinearLayout to set as content or to add to a container.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

/**
 * Binds the views of R.layout.activity_world_chat (the world chat room: messages and input row).
 */
public final class ActivityWorldChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final RecyclerView chatRecyclerview;

  @NonNull
  public final EditText messageEditTv;

  @NonNull
  public final ImageButton sendBtn;

  /**
   * Private, so callers cannot supply views that skipped the null checks in bind.
   */
  private ActivityWorldChatBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout backBtn, @NonNull RecyclerView chatRecyclerview,
      @NonNull EditText messageEditTv, @NonNull ImageButton sendBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.chatRecyclerview = chatRecyclerview;
    this.messageEditTv = messageEditTv;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorldChatBinding inflate(@NonNull LayoutInflater inflater) {
    // A root inflated this way has no parent LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorldChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams here; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_world_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorldChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves this labelled block with id still naming the view that was not found, e.g.
    // R.id.message_edit_tv if the input box is missing.
    missingId: {
      id = R.id.back_btn;
      ConstraintLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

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

      return new ActivityWorldChatBinding((LinearLayout) rootView, backBtn, chatRecyclerview,
          messageEditTv, sendBtn);
    }
    // The message then reads "Missing required view with ID:
    // com.telnoren.ktube:id/message_edit_tv", and a NullPointerException is thrown instead of
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
