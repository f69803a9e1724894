/*
 * Binds the select_app layout. inflate creates the tree without a parent and passes its root to
 * the constructor, which resolves the toolbar, the list and the animation view through the
 * statically imported find. getRoot then returns that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calsatec.onewallet.R;
import com.google.android.material.appbar.MaterialToolbar;

import static app.ui.binding.ActivitySuggestCardListBinding.find;

/** Binding of select_app (SelectAppActivity). */
public final class SelectAppBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final RecyclerView appList;
  @NonNull public final LottieAnimationView lottie;

  private SelectAppBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    toolbar = find(rootView, R.id.toolbar);
    appList = find(rootView, R.id.appList);
    lottie = find(rootView, R.id.lottie);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent, so layout_ attributes on the root are not applied; the cast
    // requires the root to be a LinearLayout.
    return new SelectAppBinding((LinearLayout) inflater.inflate(R.layout.select_app, null, false));
  }
}
