/*
 * Binds the splash layout. bind requires two LinearLayouts and a TextView under a RelativeLayout
 * root and throws with the resource name of the first one missing. The bottom container is only
 * checked; the splash container and text are kept as fields.
 */
package com.torlavan.mobileinfo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlavan.mobileinfo.R;

public final class SplashBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout splashContainer;

  @NonNull
  public final TextView splashText;

  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llSplash, @NonNull TextView splashText) {
    this.rootView = rootView;
    this.splashContainer = llSplash;
    this.splashText = splashText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Forwards with no parent and no attaching.
   */
  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so bind receives the RelativeLayout root; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order inside the labelled block; the first null breaks out with id
   * still naming that view.
   */
  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_splash;
      LinearLayout llSplash = rootView.findViewById(id);
      if (llSplash == null) {
        break missingId;
      }

      id = R.id.splash;
      TextView splash = rootView.findViewById(id);
      if (splash == null) {
        break missingId;
      }

      return new SplashBinding((RelativeLayout) rootView, llBottom, llSplash, splash);
    }
    // Reached only through a break; the id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
