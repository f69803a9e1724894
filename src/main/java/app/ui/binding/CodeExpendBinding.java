/*
 * Binds layout code_expend. Either inflate builds the tree and hands it to bind, which casts the
 * root to LinearLayout. The constructor then looks up each of the six child views through find.
 * The lookups run in field order, so when several views are absent the exception names the first
 * absent one in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.calsatec.onewallet.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of R.layout.code_expend, the full-screen code.
 * Every view below must be in the layout: a missing one ends inflation naming its id.
 */
public final class CodeExpendBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Each assignment can throw, so a binding exists only when every field has been found.
   */
  private CodeExpendBinding(@NonNull LinearLayout root) {
    this.root = root;
    ivExit = find(root, R.id.iv_exit);
    ivLogo = find(root, R.id.iv_logo);
    txtTitle = find(root, R.id.txt_title);
    ivCopy = find(root, R.id.iv_copy);
    pager = find(root, R.id.pager);
    tabLayout = find(root, R.id.tab_layout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CodeExpendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeExpendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params. The view is added on the next
    // lines when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.code_expend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeExpendBinding bind(@NonNull View root) {
    return new CodeExpendBinding((LinearLayout) root);
  }

  /**
   * T is inferred from the field being assigned, so a view of another type under that id fails
   * with ClassCastException at the assignment, not inside this method.
   */
  @NonNull
  private static <T extends View> T find(@NonNull View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
