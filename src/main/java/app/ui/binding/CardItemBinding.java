/*
 * Inflates the card_item layout without a parent and returns a binding only once the icon, card,
 * text and title children have all been found. Each lookup is checked in turn, and the first
 * missing id throws a NullPointerException naming that resource. The binding keeps just the root
 * ConstraintLayout and the title TextView, so other children have to be found again from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.calsatec.onewallet.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  public CardItemBinding(@NonNull ConstraintLayout root, @NonNull TextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToRoot false yields the detached root view, and placing it
    // in the hierarchy is left to the caller.
    View contentView = inflater.inflate(R.layout.card_item, null, false);
    // This cast throws ClassCastException unless the layout's root element is a ConstraintLayout.
    ConstraintLayout layout = (ConstraintLayout) contentView;
    int iconId = R.id.icon;
    ImageView icon = (ImageView) ViewBindings.findChildViewById(contentView, iconId);
    if (icon == null) {
      throw missingView(contentView, iconId);
    }

    int cardId = R.id.card;
    MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(contentView, cardId);
    if (card == null) {
      throw missingView(contentView, cardId);
    }

    int textId = R.id.text;
    TextView text = (TextView) ViewBindings.findChildViewById(contentView, textId);
    if (text == null) {
      throw missingView(contentView, textId);
    }

    int titleId = R.id.title;
    TextView title = (TextView) ViewBindings.findChildViewById(contentView, titleId);
    if (title == null) {
      throw missingView(contentView, titleId);
    }

    return new CardItemBinding(layout, title);
  }

  @NonNull
  private static NullPointerException missingView(@NonNull View root, int id) {
    // The message uses the resource name, such as package:id/title, rather than the raw int, and
    // getResourceName throws if the id is unknown.
    String resourceName = root.getResources().getResourceName(id);
    return new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
