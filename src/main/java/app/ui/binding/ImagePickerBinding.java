/*
 * Inflates activity_image_picker without a parent and binds its toolbar, query field, gallery
 * button, list and Lottie animation. The constructor fetches each view with the find helper
 * imported from ActivitySuggestCardListBinding, in field order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calsatec.onewallet.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import static app.ui.binding.ActivitySuggestCardListBinding.find;

/** Binding of activity_image_picker (ImagePickerActivity). */
public final class ImagePickerBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final EditText editQuery;
  @NonNull public final MaterialButton btnGallery;
  @NonNull public final RecyclerView list;
  @NonNull public final LottieAnimationView lottie;

  /**
   * The lookups happen here, so inflate returns a binding only after all five fields have been
   * assigned.
   */
  private ImagePickerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    toolbar = find(rootView, R.id.toolbar);
    editQuery = find(rootView, R.id.editQuery);
    btnGallery = find(rootView, R.id.btnGallery);
    list = find(rootView, R.id.list);
    lottie = find(rootView, R.id.lottie);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout's root must be a LinearLayout for this cast. With no parent, its layout_
    // attributes are not applied until the view is attached.
    return new ImagePickerBinding((LinearLayout) inflater.inflate(R.layout.activity_image_picker, null, false));
  }
}
