/*
 * Checks that the navigation header contains a text view with id textView and throws a
 * NullPointerException naming that id if it does not; it keeps no references, so callers gain only
 * the check.
 */
package com.torlavan.mobileinfo.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlavan.mobileinfo.R;

public final class NavHeaderBinding {
  private NavHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView) {
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        // id is assigned only on the failure path, since there is just one lookup to report.
        id = R.id.textView;
        break missingId;
      }

      return new NavHeaderBinding((RelativeLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
