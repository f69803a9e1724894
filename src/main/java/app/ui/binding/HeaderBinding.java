/*
 * Binds a view inflated from item_list_header. bind fetches the logo image, its card background,
 * the title and the subtitle with the find helper imported from ActivitySuggestCardListBinding. It
 * passes them, with the root, to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calsatec.onewallet.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import static app.ui.binding.ActivitySuggestCardListBinding.find;

/** Binding of item_list_header: the "add your own card" header of the suggested-card list. */
public final class HeaderBinding implements ViewBinding {

  /**
   * Kept as a plain View, so the header's root may be any view type and no cast is made.
   */
  @NonNull
  public final View root;
  @NonNull
  public final ImageView logoImage;
  @NonNull
  public final MaterialCardView logoBackground;
  @NonNull
  public final MaterialTextView headerTitle;
  @NonNull
  public final MaterialTextView headerSubtitle;

  private HeaderBinding(@NonNull View root, @NonNull ImageView logoImage, @NonNull MaterialCardView logoBackground,
      @NonNull MaterialTextView headerTitle, @NonNull MaterialTextView headerSubtitle) {
    this.root = root;
    this.logoImage = logoImage;
    this.logoBackground = logoBackground;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View root) {
    // The four lookups run left to right, in the order the constructor takes them.
    return new HeaderBinding(root, find(root, R.id.logoImage), find(root, R.id.logoBackground),
        find(root, R.id.headerTitle), find(root, R.id.headerSubtitle));
  }
}
