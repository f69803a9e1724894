/*
 * Inflates layout edit_manage with no parent and binds its toolbar and list. The toolbar is looked
 * up first, then the list, and the binding is built only when both exist. A missing view ends with
 * a NullPointerException naming the id of the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.calsatec.onewallet.R;

/**
 * Views of the edit/reorder screen (layout edit_manage).
 */
public final class EditManageBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private EditManageBinding(@NonNull LinearLayout root, @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static EditManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes give no layout params until the view is
    // attached somewhere.
    View contentView = inflater.inflate(R.layout.edit_manage, null, false);
    int id = R.id.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(contentView, id);
    if (toolbar != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(contentView, id);
      if (recyclerView != null) {
        return new EditManageBinding((LinearLayout) contentView, toolbar, recyclerView);
      }
    }
    // id is R.id.toolbar if the toolbar was missing, else R.id.recyclerView.
    String resourceName = contentView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
