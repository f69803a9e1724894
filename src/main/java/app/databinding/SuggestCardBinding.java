package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.onewallet.R;

import static app.ui.binding.ActivitySuggestCardListBinding.find;

/** Binding of item_main_suggest_card: the suggestion banner over the code list (Remote Config new_main_suggest_card). */
public final class SuggestCardBinding implements ViewBinding {

  @NonNull public final LinearLayout suggestContainer;
  @NonNull public final TextView title;
  @NonNull public final TextView subTitle;
  @NonNull public final TextView txtBottom;
  @NonNull public final ImageView imageRemote;
  @NonNull public final ImageView close;

  private SuggestCardBinding(@NonNull LinearLayout suggestContainer) {
    this.suggestContainer = suggestContainer;
    title = find(suggestContainer, R.id.title);
    subTitle = find(suggestContainer, R.id.subTitle);
    txtBottom = find(suggestContainer, R.id.txtBottom);
    imageRemote = find(suggestContainer, R.id.imageRemote);
    close = find(suggestContainer, R.id.close);
  }

  @Override
  @NonNull
  public View getRoot() {
    return suggestContainer;
  }

  @NonNull
  public static SuggestCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_suggest_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new SuggestCardBinding((LinearLayout) root);
  }
}
