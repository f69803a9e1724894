/*
 * Inflates suggest_request without a parent and binds sixteen of its views: the form's fields and
 * pickers, the send button and a preview. The constructor fills every field through the find
 * helper imported from ActivitySuggestCardListBinding, so all sixteen are looked up before the
 * binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calsatec.onewallet.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import static app.ui.binding.ActivitySuggestCardListBinding.find;

/** Binding of suggest_request (SuggestRequestActivity). */
public final class SuggestRequestBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final MaterialButton btnSend;
  @NonNull public final ImageView icLogoImageDelete;
  /**
   * Both containers are typed as plain View, so any view type in the layout satisfies them.
   */
  @NonNull public final View containerColorPicker;
  @NonNull public final View containerEditLogoImage;
  @NonNull public final EditText editTitle;
  /**
   * The code type, QR type, country, wallet and logo entries are TextView, unlike editTitle, which
   * is an EditText.
   */
  @NonNull public final TextView editCodeType;
  @NonNull public final TextView editQrType;
  @NonNull public final TextView editCountry;
  @NonNull public final TextView editWalletType;
  @NonNull public final TextView editLogo;
  @NonNull public final ImageView imgLogo;
  @NonNull public final MaterialCardView cardColor;
  @NonNull public final Chip chipColor;
  @NonNull public final TextView txtColor;
  @NonNull public final TextView previewTitle;

  /**
   * Each field is fetched in declaration order. The type each lookup returns is inferred from the
   * field it fills, so a view of another type under that id fails at its assignment.
   */
  private SuggestRequestBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    toolbar = find(rootView, R.id.toolbar);
    btnSend = find(rootView, R.id.btnSend);
    icLogoImageDelete = find(rootView, R.id.icLogoImageDelete);
    containerColorPicker = find(rootView, R.id.containerColorPicker);
    containerEditLogoImage = find(rootView, R.id.containerEditLogoImage);
    editTitle = find(rootView, R.id.editTitle);
    editCodeType = find(rootView, R.id.editCodeType);
    editQrType = find(rootView, R.id.editQrType);
    editCountry = find(rootView, R.id.editCountry);
    editWalletType = find(rootView, R.id.editWalletType);
    editLogo = find(rootView, R.id.editLogo);
    imgLogo = find(rootView, R.id.imgLogo);
    cardColor = find(rootView, R.id.cardColor);
    chipColor = find(rootView, R.id.chipColor);
    txtColor = find(rootView, R.id.txtColor);
    previewTitle = find(rootView, R.id.previewTitle);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Casts the inflated root to LinearLayout; a layout with another root type fails here.
    return new SuggestRequestBinding((LinearLayout) inflater.inflate(R.layout.suggest_request, null, false));
  }
}
