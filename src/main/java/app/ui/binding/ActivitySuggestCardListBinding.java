/*
 * Inflates the suggest-card-list layout without a parent and looks up the toolbar, search field,
 * list and animation view under its root, throwing on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calsatec.onewallet.R;
import com.google.android.material.appbar.MaterialToolbar;

/** Binding of activity_suggest_card_list (SuggestCardListActivity). */
public final class ActivitySuggestCardListBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final EditText editSearch;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Private, so instances come only from inflate, with all four views already resolved.
   */
  private ActivitySuggestCardListBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull EditText editSearch, @NonNull RecyclerView recyclerView, @NonNull LottieAnimationView lottie) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.editSearch = editSearch;
    this.recyclerView = recyclerView;
    this.lottie = lottie;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestCardListBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_suggest_card_list, null, false);
    // Java evaluates arguments left to right, so a missing toolbar is reported before a missing
    // editSearch, and so on down the list.
    return new ActivitySuggestCardListBinding((LinearLayout) root, find(root, R.id.toolbar),
        find(root, R.id.editSearch), find(root, R.id.recyclerView), find(root, R.id.lottie));
  }

  /** The child view with this id; a missing one throws, naming the id. */
  @NonNull
  public static <T extends View> T find(@NonNull View root, int id) {
    // T is not checked here because of erasure; a view of the wrong class fails with
    // ClassCastException in the caller, where the result is used as T.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
