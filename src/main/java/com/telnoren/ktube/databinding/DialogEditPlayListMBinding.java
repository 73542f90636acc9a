/*
 * Gives typed access to a dialog layout with a LinearLayout root that holds three text views and
 * one edit text. The two inflate overloads both hand the new view to bind, which resolves the
 * cancel, create, edit-text and title views in that order. bind stops at the first lookup that
 * returns null and reports that view's resource name instead of returning a partly filled binding.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class DialogEditPlayListMBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogPlaylistMCancelTv;

  @NonNull
  public final TextView dialogPlaylistMCreateTv;

  @NonNull
  public final EditText dialogPlaylistMEt;

  @NonNull
  public final TextView dialogPlaylistMTitleTv;

  private DialogEditPlayListMBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogPlaylistMCancelTv, @NonNull TextView dialogPlaylistMCreateTv,
      @NonNull EditText dialogPlaylistMEt, @NonNull TextView dialogPlaylistMTitleTv) {
    this.rootView = rootView;
    this.dialogPlaylistMCancelTv = dialogPlaylistMCancelTv;
    this.dialogPlaylistMCreateTv = dialogPlaylistMCreateTv;
    this.dialogPlaylistMEt = dialogPlaylistMEt;
    this.dialogPlaylistMTitleTv = dialogPlaylistMTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditPlayListMBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attach; the root view is returned unattached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPlayListMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added manually afterwards, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_edit_play_list_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditPlayListMBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_playlist_m_cancel_tv;
      TextView dialogPlaylistMCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogPlaylistMCancelTv == null) {
        break missingId;
      }

      id = R.id.dialog_playlist_m_create_tv;
      TextView dialogPlaylistMCreateTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogPlaylistMCreateTv == null) {
        break missingId;
      }

      id = R.id.dialog_playlist_m_et;
      // The generic lookup result is typed as EditText by this assignment, so a view with this id
      // of another class fails here with ClassCastException.
      EditText dialogPlaylistMEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogPlaylistMEt == null) {
        break missingId;
      }

      id = R.id.dialog_playlist_m_title_tv;
      TextView dialogPlaylistMTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogPlaylistMTitleTv == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout, matching the getRoot return type.
      return new DialogEditPlayListMBinding((LinearLayout) rootView, dialogPlaylistMCancelTv,
          dialogPlaylistMCreateTv, dialogPlaylistMEt, dialogPlaylistMTitleTv);
    }
    // id still holds the lookup that failed; for example, a missing title view yields a message
    // naming dialog_playlist_m_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
