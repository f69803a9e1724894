/*
 * Inflates or wraps the scanner layout and looks up six child views once, keeping them as final
 * fields so callers avoid repeated lookups. Both inflate overloads end in bind, bind calls the
 * private constructor, and each lookup there goes through find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calsatec.onewallet.R;
import com.google.android.material.card.MaterialCardView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * View binding of R.layout.activity_code_scanner: the scanner's camera view and the card being filled in.
 * Every view below must be in the layout: a missing one ends inflation naming its id.
 */
public final class ActivityCodeScannerBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView txtDefaultLogo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtSubtitle;

  private ActivityCodeScannerBinding(@NonNull FrameLayout root) {
    this.root = root;
    barcodeView = find(root, R.id.barcode_view);
    cardView = find(root, R.id.card_view);
    logo = find(root, R.id.logo);
    txtDefaultLogo = find(root, R.id.txt_default_logo);
    txtTitle = find(root, R.id.txt_title);
    txtSubtitle = find(root, R.id.txt_subtitle);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params. The view is
    // then added only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_code_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeScannerBinding bind(@NonNull View root) {
    // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
    return new ActivityCodeScannerBinding((FrameLayout) root);
  }

  @NonNull
  private static <T extends View> T find(@NonNull View root, int id) {
    // Searches the views under root, not root itself.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName gives the id's full package:type/name form, so the message names the exact
      // view that is missing.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
