/*
 * Binds layout text_detail. The inflate overloads build the tree, attach it only when asked, and
 * pass it to bind, which casts the root to FrameLayout. The constructor then fetches eight child
 * views through find, which throws a NullPointerException naming the resource when an id is
 * absent. A returned binding therefore has every field set.
 */
package app.ui.binding;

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

/**
 * View binding of R.layout.text_detail, the card's info screen (memo, strip image, photos, map).
 * Every view below must be in the layout: a missing one ends inflation naming its id.
 */
public final class TextDetailBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtPrimaryText;

  @NonNull
  public final TextView txtMemo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView originImage1;

  @NonNull
  public final ImageView originImage2;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Lookups run in field order, so with several views missing the message names the earliest
   * absent one in that order.
   */
  private TextDetailBinding(@NonNull FrameLayout root) {
    this.root = root;
    ivExit = find(root, R.id.iv_exit);
    imgLogo = find(root, R.id.img_logo);
    txtPrimaryText = find(root, R.id.txt_primary_text);
    txtMemo = find(root, R.id.txt_memo);
    image = find(root, R.id.image);
    originImage1 = find(root, R.id.origin_image1);
    originImage2 = find(root, R.id.origin_image2);
    mapContainer = find(root, R.id.map_container);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root's layout_ attributes
    // wait until the view is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment follows on the next lines when asked,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.text_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextDetailBinding bind(@NonNull View root) {
    // bind also accepts a text_detail tree created elsewhere; its root must be a FrameLayout or
    // this cast fails.
    return new TextDetailBinding((FrameLayout) root);
  }

  /**
   * Same lookup as CodeExpendBinding's copy: T comes from the field being assigned, and a wrong
   * view type shows up as ClassCastException at that assignment.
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
