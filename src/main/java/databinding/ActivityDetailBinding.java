/*
 * Binds R.layout.activity_detail the same way as the scanner binding. inflate or bind wraps the
 * root FrameLayout, and the private constructor looks up fifty-six child views once through find.
 * Callers then work only with the typed fields, for example the generic and boarding pass
 * key/value texts, the ViewPager2 and TabLayout, and the cancel and save buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.calsatec.onewallet.R;
import com.calsatec.onewallet.widget.SquareImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of R.layout.activity_detail, the card screen: the card header, its code pages, the bottom actions and the frame the edit form goes into.
 * Every view below must be in the layout: a missing one ends inflation naming its id.
 */
public final class ActivityDetailBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  /**
   * Fields are listed in the constructor's lookup order, which is also the order in which missing
   * views are reported: the first absent id in this list is the one named.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout backgroundView;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FrameLayout logoImage;

  /**
   * Typed as the app's SquareImageView, so the view at R.id.preview must be of that class, or the
   * assignment in the constructor throws ClassCastException.
   */
  @NonNull
  public final SquareImageView preview;

  @NonNull
  public final TextView txtDefaultLogo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final ImageView appLinkIcon;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtExpireDate;

  /**
   * The generic group that follows is a container, a top key, the code number and three numbered
   * key/value pairs.
   */
  @NonNull
  public final LinearLayout containerExpandGeneric;

  @NonNull
  public final TextView txtGenericTopKey;

  @NonNull
  public final TextView txtCodeNumber;

  @NonNull
  public final TextView txtGenericKey1;

  @NonNull
  public final TextView txtGenericValue1;

  @NonNull
  public final TextView txtGenericKey2;

  @NonNull
  public final TextView txtGenericValue2;

  @NonNull
  public final TextView txtGenericKey3;

  @NonNull
  public final TextView txtGenericValue3;

  @NonNull
  public final ImageView stripImage;

  /**
   * The boarding pass group that follows has key1/value1 and key2/value2 with a transit icon field
   * between them, then six numbered extra key/value pairs.
   */
  @NonNull
  public final LinearLayout containerExpandBoardingPass;

  @NonNull
  public final TextView txtBoardingPassKey1;

  @NonNull
  public final TextView txtBoardingPassValue1;

  @NonNull
  public final ImageView transitIcon;

  @NonNull
  public final TextView txtBoardingPassKey2;

  @NonNull
  public final TextView txtBoardingPassValue2;

  @NonNull
  public final TextView txtBoardingPassExtraKey1;

  @NonNull
  public final TextView txtBoardingPassExtraValue1;

  @NonNull
  public final TextView txtBoardingPassExtraKey2;

  @NonNull
  public final TextView txtBoardingPassExtraValue2;

  @NonNull
  public final TextView txtBoardingPassExtraKey3;

  @NonNull
  public final TextView txtBoardingPassExtraValue3;

  @NonNull
  public final TextView txtBoardingPassExtraKey4;

  @NonNull
  public final TextView txtBoardingPassExtraValue4;

  @NonNull
  public final TextView txtBoardingPassExtraKey5;

  @NonNull
  public final TextView txtBoardingPassExtraValue5;

  @NonNull
  public final TextView txtBoardingPassExtraKey6;

  @NonNull
  public final TextView txtBoardingPassExtraValue6;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A NestedScrollView type, so the layout must use that class, or a subclass of it, at
   * R.id.scroll_view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LinearLayout bottomAction;

  /**
   * The four bottom action icons, more, favorite, edit and share, are plain ImageViews. The
   * binding attaches no listeners, so clicks must be set by the caller.
   */
  @NonNull
  public final ImageView actionBottomMore;

  @NonNull
  public final ImageView actionBottomFavorite;

  @NonNull
  public final ImageView actionBottomEdit;

  @NonNull
  public final ImageView actionBottomShare;

  /**
   * overlayFrame and the edit bar after it, which holds cancel and save, are bound like every
   * other view, so they are non-null from construction on, whatever their visibility.
   */
  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final LinearLayout containerEditBottom;

  @NonNull
  public final Button actionCancel;

  @NonNull
  public final Button actionSave;

  /**
   * The lookups run in field order; the first missing id throws, and no binding is returned.
   */
  private ActivityDetailBinding(@NonNull FrameLayout root) {
    this.root = root;
    appBar = find(root, R.id.app_bar);
    backgroundView = find(root, R.id.background_view);
    ivExit = find(root, R.id.iv_exit);
    iconMore = find(root, R.id.icon_more);
    cardView = find(root, R.id.card_view);
    logoImage = find(root, R.id.logo_image);
    preview = find(root, R.id.preview);
    txtDefaultLogo = find(root, R.id.txt_default_logo);
    txtTitle = find(root, R.id.txt_title);
    txtSubtitle = find(root, R.id.txt_subtitle);
    appLinkIcon = find(root, R.id.app_link_icon);
    txtCategory = find(root, R.id.txt_category);
    txtExpireDate = find(root, R.id.txt_expire_date);
    containerExpandGeneric = find(root, R.id.container_expand_generic);
    txtGenericTopKey = find(root, R.id.txt_generic_top_key);
    txtCodeNumber = find(root, R.id.txt_code_number);
    txtGenericKey1 = find(root, R.id.txt_generic_key1);
    txtGenericValue1 = find(root, R.id.txt_generic_value1);
    txtGenericKey2 = find(root, R.id.txt_generic_key2);
    txtGenericValue2 = find(root, R.id.txt_generic_value2);
    txtGenericKey3 = find(root, R.id.txt_generic_key3);
    txtGenericValue3 = find(root, R.id.txt_generic_value3);
    stripImage = find(root, R.id.strip_image);
    containerExpandBoardingPass = find(root, R.id.container_expand_boarding_pass);
    txtBoardingPassKey1 = find(root, R.id.txt_boarding_pass_key1);
    txtBoardingPassValue1 = find(root, R.id.txt_boarding_pass_value1);
    transitIcon = find(root, R.id.transit_icon);
    txtBoardingPassKey2 = find(root, R.id.txt_boarding_pass_key2);
    txtBoardingPassValue2 = find(root, R.id.txt_boarding_pass_value2);
    txtBoardingPassExtraKey1 = find(root, R.id.txt_boarding_pass_extra_key1);
    txtBoardingPassExtraValue1 = find(root, R.id.txt_boarding_pass_extra_value1);
    txtBoardingPassExtraKey2 = find(root, R.id.txt_boarding_pass_extra_key2);
    txtBoardingPassExtraValue2 = find(root, R.id.txt_boarding_pass_extra_value2);
    txtBoardingPassExtraKey3 = find(root, R.id.txt_boarding_pass_extra_key3);
    txtBoardingPassExtraValue3 = find(root, R.id.txt_boarding_pass_extra_value3);
    txtBoardingPassExtraKey4 = find(root, R.id.txt_boarding_pass_extra_key4);
    txtBoardingPassExtraValue4 = find(root, R.id.txt_boarding_pass_extra_value4);
    txtBoardingPassExtraKey5 = find(root, R.id.txt_boarding_pass_extra_key5);
    txtBoardingPassExtraValue5 = find(root, R.id.txt_boarding_pass_extra_value5);
    txtBoardingPassExtraKey6 = find(root, R.id.txt_boarding_pass_extra_key6);
    txtBoardingPassExtraValue6 = find(root, R.id.txt_boarding_pass_extra_value6);
    viewPager = find(root, R.id.view_pager);
    tabLayout = find(root, R.id.tab_layout);
    scrollView = find(root, R.id.scroll_view);
    footerFrame = find(root, R.id.footer_frame);
    adContainer = find(root, R.id.ad_container);
    rightPanel = find(root, R.id.right_panel);
    bottomAction = find(root, R.id.bottom_action);
    actionBottomMore = find(root, R.id.action_bottom_more);
    actionBottomFavorite = find(root, R.id.action_bottom_favorite);
    actionBottomEdit = find(root, R.id.action_bottom_edit);
    actionBottomShare = find(root, R.id.action_bottom_share);
    overlayFrame = find(root, R.id.overlay_frame);
    containerEditBottom = find(root, R.id.container_edit_bottom);
    actionCancel = find(root, R.id.action_cancel);
    actionSave = find(root, R.id.action_save);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false takes no layout params from a parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params without attaching. The root
    // is added only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View root) {
    // The root must be a FrameLayout; any other root class throws ClassCastException here.
    return new ActivityDetailBinding((FrameLayout) root);
  }

  @NonNull
  private static <T extends View> T find(@NonNull View root, int id) {
    // Searches the views under root, not root itself, and returns the first one with the id.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // The message carries the id's full resource name in package:id/name form, so the crash
      // points at the view the layout lacks.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
