/*
 * Holds the views of layout category_list. inflate creates the tree without a parent, then looks
 * up the toolbar, the list and the action button in that order. It builds the binding only when
 * all three exist, and a missing view ends with a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calsatec.onewallet.R;

/**
 * Views of the category list screen (layout category_list).
 */
public final class CategoryListBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton actionButton;

  /**
   * Private, so inflate is the only way to get a binding, and every view is checked non-null
   * before it is stored.
   */
  private CategoryListBinding(@NonNull CoordinatorLayout root, @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton actionButton) {
    this.root = root;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; whoever
    // attaches the view supplies them.
    View contentView = inflater.inflate(R.layout.category_list, null, false);
    int id = R.id.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(contentView, id);
    if (toolbar != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(contentView, id);
      if (recyclerView != null) {
        id = R.id.actionButton;
        FloatingActionButton actionButton = ViewBindings.findChildViewById(contentView, id);
        if (actionButton != null) {
          return new CategoryListBinding((CoordinatorLayout) contentView, toolbar, recyclerView,
              actionButton);
        }
      }
    }
    // Reached on the first failed lookup, with id still holding that view's id: for example
    // R.id.actionButton when only the button is missing.
    String resourceName = contentView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
