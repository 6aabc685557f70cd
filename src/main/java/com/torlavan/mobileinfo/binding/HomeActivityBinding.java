/*
 * Binds the home_activity layout, whose root is a DrawerLayout, to typed fields for the drawer,
 * the main content area and the version label. bind checks each required view by id in order and
 * throws a NullPointerException naming the first one missing. The main and nav-header views are
 * passed to their own binding classes, which apply the same check to their children. Only
 * drawerLayout, mainContent and tvVersion are stored; the other views found are required but
 * dropped.
 */
package com.torlavan.mobileinfo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.mobileinfo.R;
import com.google.android.material.navigation.NavigationView;

public final class HomeActivityBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView; bind casts the root once to fill both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MainContentBinding mainContent;

  @NonNull
  public final TextView tvVersion;

  private HomeActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull MainContentBinding mainContent, @NonNull TextView mainNavFooter,
      @NonNull NavHeaderBinding mainNavHeader,
      @NonNull RecyclerView mainNavMenuRecyclerview, @NonNull NavigationView navView,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainContent = mainContent;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached by hand, so root stays the drawer itself;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException before any id check.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      id = R.id.main;
      View main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }
      // MainContentBinding.bind throws its own NullPointerException for a view missing inside
      // main, so that failure surfaces before the remaining ids here are checked.
      MainContentBinding mainContent = MainContentBinding.bind(main);

      id = R.id.main_nav_footer;
      TextView mainNavFooter = rootView.findViewById(id);
      if (mainNavFooter == null) {
        break missingId;
      }

      id = R.id.main_nav_header;
      View mainNavHeader = rootView.findViewById(id);
      if (mainNavHeader == null) {
        break missingId;
      }
      // Validates the header's contents through NavHeaderBinding; the resulting binding is passed
      // to the constructor but not kept.
      NavHeaderBinding binding_mainNavHeader = NavHeaderBinding.bind(mainNavHeader);

      id = R.id.main_nav_menu_recyclerview;
      RecyclerView mainNavMenuRecyclerview = rootView.findViewById(id);
      if (mainNavMenuRecyclerview == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new HomeActivityBinding((DrawerLayout) rootView, drawerLayout, mainContent,
          mainNavFooter, binding_mainNavHeader, mainNavMenuRecyclerview, navView, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
