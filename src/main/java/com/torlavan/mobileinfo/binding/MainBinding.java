/*
 * Binds the main activity layout, whose root is a DrawerLayout. The one-argument inflate forwards
 * to the three-argument one, which inflates, attaches if asked, and calls bind. bind checks the
 * app bar, banner holder, native banner container, navigation view and toolbar in that order. It
 * throws with the resource name of the first one that is missing.
 */
package com.torlavan.mobileinfo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torlavan.mobileinfo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public final class MainBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The root itself, so drawerLayout and getRoot return the same object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout bannerHolder;

  @NonNull
  public final LinearLayout nativeBannerContainer;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The app bar is required by bind but not kept as a field.
   */
  private MainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout abMain,
      @NonNull RelativeLayout bannerHolder, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout nativeBannerContainer, @NonNull NavigationView navigationView,
      @NonNull Toolbar tbMain) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.bannerHolder = bannerHolder;
    this.nativeBannerContainer = nativeBannerContainer;
    this.navigationView = navigationView;
    this.toolbar = tbMain;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so inflation applies no parent layout parameters to the root.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens after an unattached inflate so that bind gets the DrawerLayout rather than
   * the parent; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ab_main;
      AppBarLayout abMain = rootView.findViewById(id);
      if (abMain == null) {
        break missingId;
      }

      id = R.id.bannerHolder;
      RelativeLayout bannerHolder = rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so there is no null check; a root of any other
      // type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nativeBannerContainer;
      LinearLayout nativeBannerContainer = rootView.findViewById(id);
      if (nativeBannerContainer == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.tb_main;
      Toolbar tbMain = rootView.findViewById(id);
      if (tbMain == null) {
        break missingId;
      }

      return new MainBinding((DrawerLayout) rootView, abMain, bannerHolder, drawerLayout,
          nativeBannerContainer, navigationView, tbMain);
    }
    // Reached only through a break, with id still naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
