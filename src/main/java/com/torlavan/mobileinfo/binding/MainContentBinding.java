/*
 * Gives typed access to the main content view, a RelativeLayout holding the app bar, toolbar, a
 * content frame and banner containers. It has no inflate method; HomeActivityBinding.bind passes
 * it the already inflated main view. bind requires five views by id and throws a
 * NullPointerException naming the first one absent. Only the banner holder, the native banner
 * container and the toolbar are kept.
 */
package com.torlavan.mobileinfo.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.torlavan.mobileinfo.R;
import com.google.android.material.appbar.AppBarLayout;

public final class MainContentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bannerHolder;

  @NonNull
  public final LinearLayout nativeBannerContainer;

  @NonNull
  public final Toolbar toolbar;

  private MainContentBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull RelativeLayout bannerHolder, @NonNull FrameLayout mainContent,
      @NonNull LinearLayout nativeBannerContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bannerHolder = bannerHolder;
    this.nativeBannerContainer = nativeBannerContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the whole subtree under rootView, so these views may sit at any
      // depth.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bannerHolder;
      RelativeLayout bannerHolder = rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.nativeBannerContainer;
      LinearLayout nativeBannerContainer = rootView.findViewById(id);
      if (nativeBannerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new MainContentBinding((RelativeLayout) rootView, appbar, bannerHolder, mainContent,
          nativeBannerContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
