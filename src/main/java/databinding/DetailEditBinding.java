/*
 * Holds typed references to the views of the detail_edit layout so callers reach them without
 * findViewById. All lookups happen in one place: inflate or bind hands the root LinearLayout to
 * the constructor, which calls find for each id and assigns the final fields. getRoot then returns
 * that same root to whoever attaches or shows it. Nothing here changes the views after
 * construction, so the fields stay valid for as long as the tree they came from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.calsatec.onewallet.R;
import com.google.android.material.chip.Chip;

/**
 * View binding of R.layout.detail_edit, the card screen's edit form.
 * Every view below must be in the layout: a missing one ends inflation naming its id.
 */
public final class DetailEditBinding implements ViewBinding {

  /**
   * The layout's top view as received by bind; it is also the search root for every lookup in the
   * constructor.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final TextView txtSuggest;

  @NonNull
  public final ImageView imgScanner;

  @NonNull
  public final ImageView icTitle;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final ImageView icSubTitle;

  @NonNull
  public final EditText editSubTitle;

  @NonNull
  public final ImageView icCode;

  @NonNull
  public final EditText editCodeNumber;

  @NonNull
  public final ImageView icCodeType;

  /**
   * Declared as TextView even though the name starts with edit: the field type, not the name, sets
   * what the layout must hold, and any TextView subclass such as EditText also fits.
   */
  @NonNull
  public final TextView editCodeType;

  @NonNull
  public final ImageView icQrType;

  @NonNull
  public final TextView editQrType;

  @NonNull
  public final LinearLayout containerColorPicker;

  @NonNull
  public final Chip backgroundColorChip;

  @NonNull
  public final LinearLayout containerEditLogoImage;

  @NonNull
  public final ImageView icLogoImage;

  @NonNull
  public final TextView editLogo;

  @NonNull
  public final ImageView icLogoImageDelete;

  @NonNull
  public final LinearLayout containerCategory;

  @NonNull
  public final ImageView icCategory;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final ImageView icCategoryDelete;

  /**
   * An ImageView despite the edit prefix; a view of another class under this id throws
   * ClassCastException at the assignment in the constructor, because find's cast to T is
   * unchecked.
   */
  @NonNull
  public final ImageView editCategoryImage;

  @NonNull
  public final ImageView icMemo;

  @NonNull
  public final EditText editMemo;

  @NonNull
  public final LinearLayout containerEditLink;

  @NonNull
  public final ImageView icLink;

  @NonNull
  public final TextView editAppLink;

  @NonNull
  public final ImageView icLinkDelete;

  @NonNull
  public final LinearLayout containerExpiredDate;

  @NonNull
  public final ImageView icExpiredDate;

  @NonNull
  public final TextView textExpiredDate;

  @NonNull
  public final ImageView icExpiredDateDelete;

  @NonNull
  public final LinearLayout containerEditLocation;

  @NonNull
  public final ImageView icLocation;

  @NonNull
  public final TextView editLocation;

  @NonNull
  public final ImageView icLocationDelete;

  @NonNull
  public final ImageView icOriginalImage;

  @NonNull
  public final FrameLayout containerEditOriginalImage1;

  @NonNull
  public final ImageView editImageOriginal1;

  @NonNull
  public final ImageView icOriginalImageDelete1;

  @NonNull
  public final FrameLayout containerEditOriginalImage2;

  @NonNull
  public final ImageView editImageOriginal2;

  @NonNull
  public final ImageView icOriginalImageDelete2;

  @NonNull
  public final LottieAnimationView originImageLottie;

  @NonNull
  public final LinearLayout editContainerExpandGeneric;

  /**
   * Looked up from root like every other view, not from editContainerExpandGeneric, so these ids
   * resolve wherever they sit in the tree.
   */
  @NonNull
  public final EditText extendKey1;

  @NonNull
  public final EditText extendValue1;

  @NonNull
  public final EditText extendKey2;

  @NonNull
  public final EditText extendValue2;

  @NonNull
  public final EditText extendKey3;

  @NonNull
  public final EditText extendValue3;

  @NonNull
  public final LinearLayout editContainerExpandBoardingPass;

  /**
   * Each id is matched once; if the layout repeats an id, the first match in depth-first child
   * order is the one bound.
   */
  @NonNull
  public final ImageView boardingTransitType;

  @NonNull
  public final EditText boardingTopKey1;

  @NonNull
  public final EditText boardingTopValue1;

  @NonNull
  public final EditText boardingTopKey2;

  @NonNull
  public final EditText boardingTopValue2;

  @NonNull
  public final EditText boardingBottomKey1;

  @NonNull
  public final EditText boardingBottomValue1;

  @NonNull
  public final EditText boardingBottomKey2;

  @NonNull
  public final EditText boardingBottomValue2;

  @NonNull
  public final EditText boardingBottomKey3;

  @NonNull
  public final EditText boardingBottomValue3;

  @NonNull
  public final EditText boardingBottomKey4;

  @NonNull
  public final EditText boardingBottomValue4;

  @NonNull
  public final EditText boardingBottomKey5;

  @NonNull
  public final EditText boardingBottomValue5;

  @NonNull
  public final EditText boardingBottomKey6;

  @NonNull
  public final EditText boardingBottomValue6;

  /**
   * Resolves the views in declaration order and find throws at the first miss, so when several are
   * absent only the first is reported. For example, if both ic_memo and edit_memo are missing, the
   * message names ic_memo. Each final field must be assigned here exactly once, so adding a view
   * means adding a field and a line in this list.
   */
  private DetailEditBinding(@NonNull LinearLayout root) {
    this.root = root;
    inputContainer = find(root, R.id.input_container);
    txtSuggest = find(root, R.id.txt_suggest);
    imgScanner = find(root, R.id.img_scanner);
    icTitle = find(root, R.id.ic_title);
    editTitle = find(root, R.id.edit_title);
    icSubTitle = find(root, R.id.ic_sub_title);
    editSubTitle = find(root, R.id.edit_sub_title);
    icCode = find(root, R.id.ic_code);
    editCodeNumber = find(root, R.id.edit_code_number);
    icCodeType = find(root, R.id.ic_code_type);
    editCodeType = find(root, R.id.edit_code_type);
    icQrType = find(root, R.id.ic_qr_type);
    editQrType = find(root, R.id.edit_qr_type);
    containerColorPicker = find(root, R.id.container_color_picker);
    backgroundColorChip = find(root, R.id.background_color_chip);
    containerEditLogoImage = find(root, R.id.container_edit_logo_image);
    icLogoImage = find(root, R.id.ic_logo_image);
    editLogo = find(root, R.id.edit_logo);
    icLogoImageDelete = find(root, R.id.ic_logo_image_delete);
    containerCategory = find(root, R.id.container_category);
    icCategory = find(root, R.id.ic_category);
    textCategory = find(root, R.id.text_category);
    icCategoryDelete = find(root, R.id.ic_category_delete);
    editCategoryImage = find(root, R.id.edit_category_image);
    icMemo = find(root, R.id.ic_memo);
    editMemo = find(root, R.id.edit_memo);
    containerEditLink = find(root, R.id.container_edit_link);
    icLink = find(root, R.id.ic_link);
    editAppLink = find(root, R.id.edit_app_link);
    icLinkDelete = find(root, R.id.ic_link_delete);
    containerExpiredDate = find(root, R.id.container_expired_date);
    icExpiredDate = find(root, R.id.ic_expired_date);
    textExpiredDate = find(root, R.id.text_expired_date);
    icExpiredDateDelete = find(root, R.id.ic_expired_date_delete);
    containerEditLocation = find(root, R.id.container_edit_location);
    icLocation = find(root, R.id.ic_location);
    editLocation = find(root, R.id.edit_location);
    icLocationDelete = find(root, R.id.ic_location_delete);
    icOriginalImage = find(root, R.id.ic_original_image);
    containerEditOriginalImage1 = find(root, R.id.container_edit_original_image1);
    editImageOriginal1 = find(root, R.id.edit_image_original1);
    icOriginalImageDelete1 = find(root, R.id.ic_original_image_delete1);
    containerEditOriginalImage2 = find(root, R.id.container_edit_original_image2);
    editImageOriginal2 = find(root, R.id.edit_image_original2);
    icOriginalImageDelete2 = find(root, R.id.ic_original_image_delete2);
    originImageLottie = find(root, R.id.origin_image_lottie);
    editContainerExpandGeneric = find(root, R.id.edit_container_expand_generic);
    extendKey1 = find(root, R.id.extend_key1);
    extendValue1 = find(root, R.id.extend_value1);
    extendKey2 = find(root, R.id.extend_key2);
    extendValue2 = find(root, R.id.extend_value2);
    extendKey3 = find(root, R.id.extend_key3);
    extendValue3 = find(root, R.id.extend_value3);
    editContainerExpandBoardingPass = find(root, R.id.edit_container_expand_boarding_pass);
    boardingTransitType = find(root, R.id.boarding_transit_type);
    boardingTopKey1 = find(root, R.id.boarding_top_key1);
    boardingTopValue1 = find(root, R.id.boarding_top_value1);
    boardingTopKey2 = find(root, R.id.boarding_top_key2);
    boardingTopValue2 = find(root, R.id.boarding_top_value2);
    boardingBottomKey1 = find(root, R.id.boarding_bottom_key1);
    boardingBottomValue1 = find(root, R.id.boarding_bottom_value1);
    boardingBottomKey2 = find(root, R.id.boarding_bottom_key2);
    boardingBottomValue2 = find(root, R.id.boarding_bottom_value2);
    boardingBottomKey3 = find(root, R.id.boarding_bottom_key3);
    boardingBottomValue3 = find(root, R.id.boarding_bottom_value3);
    boardingBottomKey4 = find(root, R.id.boarding_bottom_key4);
    boardingBottomValue4 = find(root, R.id.boarding_bottom_value4);
    boardingBottomKey5 = find(root, R.id.boarding_bottom_key5);
    boardingBottomValue5 = find(root, R.id.boarding_bottom_value5);
    boardingBottomKey6 = find(root, R.id.boarding_bottom_key6);
    boardingBottomValue6 = find(root, R.id.boarding_bottom_value6);
  }

  /**
   * Returns the root held since construction, the same object bind received.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to build params from, so the
   * caller must supply params when attaching the view.
   */
  @NonNull
  public static DetailEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root that bind
    // casts; parent only turns the root's layout_ attributes into params.
    View root = inflater.inflate(R.layout.detail_edit, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a lookup then fails, the layout is already
      // inside parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailEditBinding bind(@NonNull View root) {
    // Only casts and constructs; all lookups and their failures happen in the constructor. A root
    // that is not a LinearLayout throws ClassCastException here.
    return new DetailEditBinding((LinearLayout) root);
  }

  /**
   * Generic over the expected view type, which is inferred from the field being assigned. On a
   * missing id it throws NullPointerException carrying the id's full resource name in
   * package:type/entry form, read from root's resources.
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
