/*
 * Groups references to the views of a main screen under a FrameLayout root. The views include icon
 * images, a banner and a logo, an app bar, two panels, tabs with a pager, cards, a scroll area, a
 * footer and a long run of text labels. The class only stores what its constructor receives and
 * does no inflation or lookup, so the creating code must supply every view already resolved.
 * getRoot returns the FrameLayout as a View for attaching the tree, and every other field is
 * public and final for direct use by screen code.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.calsatec.onewallet.widget.SquareImageView;

import viewbinding.ViewBindingRoot;

public final class MainBinding implements ViewBindingRoot {

  @NonNull
  public final FrameLayout root;

  /**
   * These four icons use AppCompatImageView, which, unlike the plain ImageView fields, supports
   * AppCompat drawable tinting on older platform versions.
   */
  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  @NonNull
  public final AppCompatImageView iconFourth;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  /**
   * Typed only as View, so just the base View API is available here without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialCardView card;

  /**
   * The tabs and the pager are held separately, and nothing in this class links them. Tab
   * selection and page changes stay independent until something such as TabLayoutMediator connects
   * the two.
   */
  @NonNull
  public final TabLayout tabs;

  /**
   * ViewPager2 shows no pages until screen code sets an adapter on it.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final MaterialCardView featureCard;

  @NonNull
  public final SquareImageView preview;

  /**
   * NestedScrollView accepts only one direct child, so any scrollable content under it must be
   * wrapped in a single container.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final ImageView footerIcon;

  /**
   * label1 to label29 form one block of the same type at the end of the constructor. Their
   * argument position is the only thing that ties each name to its view.
   */
  @NonNull
  public final MaterialTextView label1;

  @NonNull
  public final MaterialTextView label2;

  @NonNull
  public final MaterialTextView label3;

  @NonNull
  public final MaterialTextView label4;

  @NonNull
  public final MaterialTextView label5;

  @NonNull
  public final MaterialTextView label6;

  @NonNull
  public final MaterialTextView label7;

  @NonNull
  public final MaterialTextView label8;

  @NonNull
  public final MaterialTextView label9;

  @NonNull
  public final MaterialTextView label10;

  @NonNull
  public final MaterialTextView label11;

  @NonNull
  public final MaterialTextView label12;

  @NonNull
  public final MaterialTextView label13;

  @NonNull
  public final MaterialTextView label14;

  @NonNull
  public final MaterialTextView label15;

  @NonNull
  public final MaterialTextView label16;

  @NonNull
  public final MaterialTextView label17;

  @NonNull
  public final MaterialTextView label18;

  @NonNull
  public final MaterialTextView label19;

  @NonNull
  public final MaterialTextView label20;

  @NonNull
  public final MaterialTextView label21;

  @NonNull
  public final MaterialTextView label22;

  @NonNull
  public final MaterialTextView label23;

  @NonNull
  public final MaterialTextView label24;

  @NonNull
  public final MaterialTextView label25;

  @NonNull
  public final MaterialTextView label26;

  @NonNull
  public final MaterialTextView label27;

  @NonNull
  public final MaterialTextView label28;

  @NonNull
  public final MaterialTextView label29;

  public MainBinding(@NonNull FrameLayout root, @NonNull AppCompatImageView iconFirst,
      @NonNull AppCompatImageView iconSecond, @NonNull AppCompatImageView iconThird,
      @NonNull AppCompatImageView iconFourth, @NonNull ImageView banner,
      @NonNull MaterialTextView titleText, @NonNull FrameLayout containerFrame,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull View divider, @NonNull ImageView logo,
      @NonNull MaterialCardView card, @NonNull TabLayout tabs, @NonNull ViewPager2 pager,
      @NonNull FrameLayout overlayFrame, @NonNull ConstraintLayout topBar,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull AppCompatImageView closeIcon,
      @NonNull MaterialCardView featureCard, @NonNull SquareImageView preview,
      @NonNull NestedScrollView scrollContent, @NonNull FrameLayout footerFrame,
      @NonNull ImageView footerIcon, @NonNull MaterialTextView label1,
      @NonNull MaterialTextView label2, @NonNull MaterialTextView label3,
      @NonNull MaterialTextView label4, @NonNull MaterialTextView label5,
      @NonNull MaterialTextView label6, @NonNull MaterialTextView label7,
      @NonNull MaterialTextView label8, @NonNull MaterialTextView label9,
      @NonNull MaterialTextView label10, @NonNull MaterialTextView label11,
      @NonNull MaterialTextView label12, @NonNull MaterialTextView label13,
      @NonNull MaterialTextView label14, @NonNull MaterialTextView label15,
      @NonNull MaterialTextView label16, @NonNull MaterialTextView label17,
      @NonNull MaterialTextView label18, @NonNull MaterialTextView label19,
      @NonNull MaterialTextView label20, @NonNull MaterialTextView label21,
      @NonNull MaterialTextView label22, @NonNull MaterialTextView label23,
      @NonNull MaterialTextView label24, @NonNull MaterialTextView label25,
      @NonNull MaterialTextView label26, @NonNull MaterialTextView label27,
      @NonNull MaterialTextView label28, @NonNull MaterialTextView label29) {
    // Every field is final, so each one must be set exactly once in this constructor for the class
    // to compile.
    this.root = root;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.banner = banner;
    this.titleText = titleText;
    this.containerFrame = containerFrame;
    this.appBar = appBar;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.divider = divider;
    this.logo = logo;
    this.card = card;
    this.tabs = tabs;
    this.pager = pager;
    this.overlayFrame = overlayFrame;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.closeIcon = closeIcon;
    this.featureCard = featureCard;
    this.preview = preview;
    this.scrollContent = scrollContent;
    this.footerFrame = footerFrame;
    this.footerIcon = footerIcon;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
    this.label14 = label14;
    this.label15 = label15;
    this.label16 = label16;
    this.label17 = label17;
    this.label18 = label18;
    this.label19 = label19;
    this.label20 = label20;
    this.label21 = label21;
    this.label22 = label22;
    this.label23 = label23;
    this.label24 = label24;
    this.label25 = label25;
    this.label26 = label26;
    this.label27 = label27;
    this.label28 = label28;
    this.label29 = label29;
  }

  /**
   * Returns the FrameLayout as a plain View so callers can attach or measure the whole screen
   * tree.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
