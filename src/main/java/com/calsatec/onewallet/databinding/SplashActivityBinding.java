/*
 * Wraps an inflated splash_activity layout whose root is a FrameLayout and hands it out through
 * getRoot. inflate builds the view tree and passes it to bind, which only checks for null and
 * casts.
 */
package com.calsatec.onewallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calsatec.onewallet.R;

public final class SplashActivityBinding {
  private final FrameLayout rootView;

  private SplashActivityBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static SplashActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SplashActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SplashActivityBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SplashActivityBinding((FrameLayout) rootView);
  }
}
