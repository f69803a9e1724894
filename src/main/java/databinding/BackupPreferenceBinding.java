/*
 * Binds the backup_preference layout: inflate creates the tree and hands its root to bind, which
 * finds the toolbar and wraps both in final fields. bind is also the entry point for a view
 * inflated elsewhere, and a missing toolbar fails there rather than at first use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.calsatec.onewallet.R;

public final class BackupPreferenceBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialToolbar toolbar;

  private BackupPreferenceBinding(@NonNull LinearLayout root, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BackupPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so inflate returns the layout's own root, not the parent; parent only supplies
    // layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.backup_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupPreferenceBinding bind(@NonNull View rootView) {
    int id = R.id.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new BackupPreferenceBinding((LinearLayout) rootView, toolbar);
  }
}
