/*
 * Binds the views of the suggest_card layout. inflate builds the tree, finds each required child
 * by id in a fixed order, and returns a binding whose root is the card container. If any child is
 * missing, it throws and names the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calsatec.onewallet.R;

/** The code list's suggest banner card (layout suggest_card). */
public final class SuggestCardBinding implements ViewBinding {

  @NonNull
  public final MaterialCardView suggestContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView imageRemote;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtBottom;

  /**
   * Stores views that were already found, with no checks of its own; inflate is the path that
   * verifies them.
   */
  public SuggestCardBinding(@NonNull MaterialCardView suggestContainer, @NonNull ImageView close,
      @NonNull ImageView imageRemote, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull TextView txtBottom) {
    this.suggestContainer = suggestContainer;
    this.close = close;
    this.imageRemote = imageRemote;
    this.subTitle = subTitle;
    this.title = title;
    this.txtBottom = txtBottom;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the card container itself, the top view of the inflated layout.
    return suggestContainer;
  }

  @NonNull
  public static SuggestCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which the binding needs. Attaching is then done by hand, so parent must be non-null when
    // attachToParent is true.
    View contentView = inflater.inflate(R.layout.suggest_card, parent, false);
    if (attachToParent) {
      parent.addView(contentView);
    }
    // id always holds the id currently being looked up, so after a failed lookup it names the
    // missing view. For example, if close is found but image_remote is absent, id is
    // R.id.image_remote and the message names it.
    int id = R.id.close;
    ImageView close = ViewBindings.findChildViewById(contentView, id);
    if (close != null) {
      id = R.id.image_remote;
      ImageView imageRemote = ViewBindings.findChildViewById(contentView, id);
      if (imageRemote != null) {
        id = R.id.sub_title;
        TextView subTitle = ViewBindings.findChildViewById(contentView, id);
        if (subTitle != null) {
          id = R.id.title;
          TextView title = ViewBindings.findChildViewById(contentView, id);
          if (title != null) {
            id = R.id.txt_bottom;
            TextView txtBottom = ViewBindings.findChildViewById(contentView, id);
            if (txtBottom != null) {
              // The root is cast to MaterialCardView, so a layout with any other root type fails
              // here.
              return new SuggestCardBinding((MaterialCardView) contentView, close, imageRemote, subTitle, title,
                  txtBottom);
            }
          }
        }
      }
    }
    // The resource name from getResourceName has the form package:type/name.
    String resourceName = contentView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
