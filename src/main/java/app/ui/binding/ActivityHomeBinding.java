/*
 * Groups the home tab's root and its seven child views in final fields set once by the
 * constructor, and returns the CoordinatorLayout as the binding root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

/** The home tab's views; HomeFragment looks them up itself and hands them in. */
public final class ActivityHomeBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout adContainerLayout;

  @NonNull
  public final MaterialCardView homeButtonCardView;

  @NonNull
  public final MaterialCardView moreTipCardView;

  @NonNull
  public final MaterialCardView quickPanelCardView;

  @NonNull
  public final MaterialCardView requestCardView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialCardView userCardView;

  public ActivityHomeBinding(@NonNull CoordinatorLayout root, @NonNull FrameLayout adContainerLayout,
      @NonNull MaterialCardView homeButtonCardView, @NonNull MaterialCardView moreTipCardView,
      @NonNull MaterialCardView quickPanelCardView, @NonNull MaterialCardView requestCardView,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialCardView userCardView) {
    this.root = root;
    this.adContainerLayout = adContainerLayout;
    this.homeButtonCardView = homeButtonCardView;
    this.moreTipCardView = moreTipCardView;
    this.quickPanelCardView = quickPanelCardView;
    this.requestCardView = requestCardView;
    this.toolbar = toolbar;
    this.userCardView = userCardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root object on every call, since no field changes after construction.
    return root;
  }
}
