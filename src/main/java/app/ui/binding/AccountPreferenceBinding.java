/*
 * View binding for account_preference: inflate builds the view tree, and bind finds the toolbar
 * and progress bar under its root, throwing as soon as either is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.calsatec.onewallet.R;

public final class AccountPreferenceBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progress;

  private AccountPreferenceBinding(@NonNull LinearLayout root, @NonNull MaterialToolbar toolbar, @NonNull ProgressBar progress) {
    this.root = root;
    this.toolbar = toolbar;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static AccountPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards returns the layout's own
    // root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.account_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPreferenceBinding bind(@NonNull View rootView) {
    int id = R.id.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      // The message carries the missing view's resource name, so a layout without R.id.toolbar
      // fails here before progress is looked up.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    id = R.id.progress;
    ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
    if (progress == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    // The root is cast to LinearLayout, so a layout with another root type throws
    // ClassCastException here.
    return new AccountPreferenceBinding((LinearLayout) rootView, toolbar, progress);
  }
}
