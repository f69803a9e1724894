/*
 * View binding for activity_main: inflate builds the layout and resolves bottomNavigation,
 * container and lockView, returning a binding only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calsatec.onewallet.R;

public final class ActivityMainBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout lockView;

  public ActivityMainBinding(@NonNull ConstraintLayout root, @NonNull BottomNavigationView bottomNavigation,
      @NonNull FrameLayout container, @NonNull FrameLayout lockView) {
    this.root = root;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.lockView = lockView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; nothing is attached here.
    View contentView = inflater.inflate(R.layout.activity_main, null, false);
    int id = R.id.bottomNavigation;
    BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(contentView, id);
    // The lookups nest so each runs only after the previous view was found; the first missing one
    // ends the chain with id still holding its resource.
    if (bottomNavigation != null) {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(contentView, id);
      if (container != null) {
        id = R.id.lockView;
        FrameLayout lockView = ViewBindings.findChildViewById(contentView, id);
        if (lockView != null) {
          // The root is cast to ConstraintLayout; another root type throws ClassCastException.
          return new ActivityMainBinding((ConstraintLayout) contentView, bottomNavigation, container, lockView);
        }
      }
    }
    // Reached only on failure: id names the first missing view, e.g. R.id.container when
    // bottomNavigation was found but container was not.
    String resourceName = contentView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
