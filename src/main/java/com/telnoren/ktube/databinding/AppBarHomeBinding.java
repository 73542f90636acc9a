/*
 * Binds the home app bar layout, whose root is a LinearLayout, to a title TextView, four
 * ConstraintLayouts and a nested ContentsHomeBinding. inflate creates the tree from
 * R.layout.app_bar_home and passes it to bind. bind checks the children in order and binds the
 * included contents_home view through ContentsHomeBinding.bind before checking the remaining ones.
 * Any missing view, here or inside the nested layout, ends binding with an exception.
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

public final class AppBarHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appTitleTv;

  @NonNull
  public final ContentsHomeBinding contentsHome;

  @NonNull
  public final ConstraintLayout drawerOpenCl;

  @NonNull
  public final ConstraintLayout searchCl;

  @NonNull
  public final ConstraintLayout toolbarCl;

  @NonNull
  public final ConstraintLayout worldChatCl;

  private AppBarHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView appTitleTv,
      @NonNull ContentsHomeBinding contentsHome, @NonNull ConstraintLayout drawerOpenCl,
      @NonNull ConstraintLayout searchCl, @NonNull ConstraintLayout toolbarCl,
      @NonNull ConstraintLayout worldChatCl) {
    this.rootView = rootView;
    this.appTitleTv = appTitleTv;
    this.contentsHome = contentsHome;
    this.drawerOpenCl = drawerOpenCl;
    this.searchCl = searchCl;
    this.toolbarCl = toolbarCl;
    this.worldChatCl = worldChatCl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the manual addView below does the attaching, so a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.app_bar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_title_tv;
      TextView appTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTv == null) {
        break missingId;
      }

      id = R.id.contents_home;
      // Found as a plain View because it is handed to the nested binding, which checks its own
      // children and root type.
      View contentsHome = ViewBindings.findChildViewById(rootView, id);
      if (contentsHome == null) {
        break missingId;
      }
      // The nested bind runs before drawer_open_cl and later IDs are checked, so a child missing
      // inside contents_home throws ContentsHomeBinding's exception first, naming that inner ID.
      ContentsHomeBinding binding_contentsHome = ContentsHomeBinding.bind(contentsHome);

      id = R.id.drawer_open_cl;
      ConstraintLayout drawerOpenCl = ViewBindings.findChildViewById(rootView, id);
      if (drawerOpenCl == null) {
        break missingId;
      }

      id = R.id.search_cl;
      ConstraintLayout searchCl = ViewBindings.findChildViewById(rootView, id);
      if (searchCl == null) {
        break missingId;
      }

      id = R.id.toolbar_cl;
      ConstraintLayout toolbarCl = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCl == null) {
        break missingId;
      }

      // Last lookup; if only world_chat_cl is missing, every earlier view, including the nested
      // binding, has already been resolved before the failure.
      id = R.id.world_chat_cl;
      ConstraintLayout worldChatCl = ViewBindings.findChildViewById(rootView, id);
      if (worldChatCl == null) {
        break missingId;
      }

      return new AppBarHomeBinding((LinearLayout) rootView, appTitleTv, binding_contentsHome,
          drawerOpenCl, searchCl, toolbarCl, worldChatCl);
    }
    // id names the lookup that broke out of the block, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
