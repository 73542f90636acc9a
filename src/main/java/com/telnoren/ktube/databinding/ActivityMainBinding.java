/*
 * Binds the activity_main layout: its ConstraintLayout root, a DrawerLayout, a NavigationView and
 * an included app bar whose own views are bound through AppBarHomeBinding. Both inflate methods
 * end in bind, which throws an exception naming the first id it cannot find.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.telnoren.ktube.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, so its fields give access to the included app bar's
   * children.
   */
  @NonNull
  public final AppBarHomeBinding appBarHome;

  @NonNull
  public final DrawerLayout mainDrawer;

  @NonNull
  public final NavigationView navigationView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarHomeBinding appBarHome, @NonNull DrawerLayout mainDrawer,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.appBarHome = appBarHome;
    this.mainDrawer = mainDrawer;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned; addView attaches
    // it when attachToParent asks for that.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar_home;
      // Looked up as a plain View because only its subtree is needed. AppBarHomeBinding.bind then
      // resolves the app bar's children before the remaining ids here are checked.
      View appBarHome = ViewBindings.findChildViewById(rootView, id);
      if (appBarHome == null) {
        break missingId;
      }
      AppBarHomeBinding binding_appBarHome = AppBarHomeBinding.bind(appBarHome);

      id = R.id.main_drawer;
      DrawerLayout mainDrawer = ViewBindings.findChildViewById(rootView, id);
      if (mainDrawer == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // Reached only when all three lookups have succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, binding_appBarHome, mainDrawer,
          navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
