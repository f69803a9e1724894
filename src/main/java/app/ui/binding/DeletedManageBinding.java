/*
 * Binds a deleted_manage view tree that already exists. bind looks up the top app bar, then the
 * list, and builds the binding only when both exist; otherwise it throws naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.calsatec.onewallet.R;

/**
 * Views of the deleted-cards screen (layout deleted_manage).
 */
public final class DeletedManageBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final RecyclerView list;

  /**
   * Private, so bind is the only entry point and both children are checked before use.
   */
  private DeletedManageBinding(@NonNull LinearLayout root, @NonNull MaterialToolbar topAppBar,
      @NonNull RecyclerView list) {
    this.root = root;
    this.topAppBar = topAppBar;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DeletedManageBinding bind(@NonNull View rootView) {
    int id = R.id.topAppBar;
    MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
    if (topAppBar != null) {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list != null) {
        // rootView must itself be the layout's LinearLayout root, or the cast fails with
        // ClassCastException.
        return new DeletedManageBinding((LinearLayout) rootView, topAppBar, list);
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
