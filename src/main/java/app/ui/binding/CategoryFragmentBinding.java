/*
 * Holds the views of layout category_fragment so callers reach them through fields instead of
 * repeated lookups. inflate builds the view tree and attaches it only when asked. It then checks
 * the ad container, chip group, button, list and toolbar in that order. The first absent one ends
 * with an exception naming its id, so a binding is created only when all five exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.calsatec.onewallet.R;

public final class CategoryFragmentBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  /** The add button: the same view as fab. */
  @NonNull
  public final ExtendedFloatingActionButton actionAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Public, unlike the other bindings' constructors, so a binding can also be assembled from views
   * found by other means.
   */
  public CategoryFragmentBinding(@NonNull CoordinatorLayout root, @NonNull FrameLayout adContainer,
      @NonNull ChipGroup chipGroup, @NonNull ExtendedFloatingActionButton fab,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.adContainer = adContainer;
    this.chipGroup = chipGroup;
    this.fab = fab;
    this.actionAdd = fab;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params that fit the
    // parent without adding the view. The add happens on the next lines only when asked, so parent
    // must be non-null whenever attachToParent is true.
    View contentView = inflater.inflate(R.layout.category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(contentView);
    }
    // id always holds the last id looked up. If, say, the chip group is missing, the checks fall
    // through with id equal to R.id.chipGroup, and the message names it.
    int id = R.id.adContainer;
    FrameLayout adContainer = ViewBindings.findChildViewById(contentView, id);
    if (adContainer != null) {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(contentView, id);
      if (chipGroup != null) {
        id = R.id.fab;
        ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(contentView, id);
        if (fab != null) {
          id = R.id.recyclerView;
          RecyclerView recyclerView = ViewBindings.findChildViewById(contentView, id);
          if (recyclerView != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(contentView, id);
            if (toolbar != null) {
              // The layout's root must be a CoordinatorLayout, otherwise this cast throws
              // ClassCastException.
              return new CategoryFragmentBinding((CoordinatorLayout) contentView, adContainer, chipGroup, fab,
                  recyclerView, toolbar);
            }
          }
        }
      }
    }
    String resourceName = contentView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
