/*
 * Holds references to the views of an editor screen: a root LinearLayout, a chip, rows, icons,
 * text inputs, labels and a Lottie animation. The class does no inflation or lookup itself, so the
 * code that constructs it must already have found every view. The object only stores those views
 * in public final fields for direct access, and getRoot exposes the outer LinearLayout so a caller
 * can place the whole tree. The set of referenced views is fixed once the constructor returns,
 * while each view's own state stays mutable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBindingRoot;

public final class EditorBinding implements ViewBindingRoot {

  /**
   * Outer container returned by getRoot, typed as LinearLayout so callers can use its orientation
   * and weight APIs without a cast.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * A Material Components Chip. Its checked state and click handling are never touched here and
   * are left to whoever holds the binding.
   */
  @NonNull
  public final Chip chip;

  /**
   * row1 to row8 are declared as a block, and row9 and row10 come later after label1; the
   * constructor takes them in the same interleaved order.
   */
  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final LinearLayout row7;

  @NonNull
  public final LinearLayout row8;

  @NonNull
  public final ImageView icon1;

  /**
   * The EditText fields expose live, editable text, so reading them through this binding returns
   * whatever the field holds at that moment.
   */
  @NonNull
  public final EditText input1;

  /**
   * A MaterialTextView is still a TextView, so setText and similar calls work directly on it.
   */
  @NonNull
  public final MaterialTextView label1;

  @NonNull
  public final LinearLayout row9;

  @NonNull
  public final LinearLayout row10;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final MaterialTextView label2;

  @NonNull
  public final MaterialTextView label3;

  @NonNull
  public final MaterialTextView label4;

  @NonNull
  public final EditText input2;

  @NonNull
  public final MaterialTextView label5;

  @NonNull
  public final EditText input3;

  @NonNull
  public final EditText input4;

  @NonNull
  public final EditText input5;

  @NonNull
  public final EditText input6;

  @NonNull
  public final EditText input7;

  @NonNull
  public final EditText input8;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final EditText input9;

  @NonNull
  public final EditText input10;

  @NonNull
  public final EditText input11;

  @NonNull
  public final EditText input12;

  @NonNull
  public final EditText input13;

  @NonNull
  public final EditText input14;

  @NonNull
  public final EditText input15;

  @NonNull
  public final EditText input16;

  @NonNull
  public final EditText input17;

  @NonNull
  public final EditText input18;

  @NonNull
  public final EditText input19;

  @NonNull
  public final EditText input20;

  @NonNull
  public final EditText input21;

  @NonNull
  public final EditText input22;

  @NonNull
  public final EditText input23;

  @NonNull
  public final EditText input24;

  @NonNull
  public final EditText input25;

  @NonNull
  public final EditText input26;

  /**
   * icon1 to icon4 are scattered among inputs and labels, while icon5 to icon24 form one unbroken
   * run after input26. The constructor arguments must keep this same order.
   */
  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final ImageView icon8;

  @NonNull
  public final ImageView icon9;

  @NonNull
  public final ImageView icon10;

  @NonNull
  public final ImageView icon11;

  @NonNull
  public final ImageView icon12;

  @NonNull
  public final ImageView icon13;

  @NonNull
  public final ImageView icon14;

  @NonNull
  public final ImageView icon15;

  @NonNull
  public final ImageView icon16;

  @NonNull
  public final ImageView icon17;

  @NonNull
  public final ImageView icon18;

  @NonNull
  public final ImageView icon19;

  @NonNull
  public final ImageView icon20;

  @NonNull
  public final ImageView icon21;

  @NonNull
  public final ImageView icon22;

  @NonNull
  public final ImageView icon23;

  @NonNull
  public final ImageView icon24;

  /**
   * Lottie animation view from the Lottie library. Nothing in this class loads, starts or stops a
   * composition, so playback is controlled entirely by the code holding the binding.
   */
  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final MaterialTextView label6;

  @NonNull
  public final MaterialTextView label7;

  @NonNull
  public final MaterialTextView label8;

  public EditorBinding(@NonNull LinearLayout root, @NonNull Chip chip,
      @NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull LinearLayout row3,
      @NonNull LinearLayout row4, @NonNull LinearLayout row5, @NonNull LinearLayout row6,
      @NonNull LinearLayout row7, @NonNull LinearLayout row8, @NonNull ImageView icon1,
      @NonNull EditText input1, @NonNull MaterialTextView label1, @NonNull LinearLayout row9,
      @NonNull LinearLayout row10, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull MaterialTextView label2, @NonNull MaterialTextView label3,
      @NonNull MaterialTextView label4, @NonNull EditText input2,
      @NonNull MaterialTextView label5, @NonNull EditText input3, @NonNull EditText input4,
      @NonNull EditText input5, @NonNull EditText input6, @NonNull EditText input7,
      @NonNull EditText input8, @NonNull ImageView icon4, @NonNull EditText input9,
      @NonNull EditText input10, @NonNull EditText input11, @NonNull EditText input12,
      @NonNull EditText input13, @NonNull EditText input14, @NonNull EditText input15,
      @NonNull EditText input16, @NonNull EditText input17, @NonNull EditText input18,
      @NonNull EditText input19, @NonNull EditText input20, @NonNull EditText input21,
      @NonNull EditText input22, @NonNull EditText input23, @NonNull EditText input24,
      @NonNull EditText input25, @NonNull EditText input26, @NonNull ImageView icon5,
      @NonNull ImageView icon6, @NonNull ImageView icon7, @NonNull ImageView icon8,
      @NonNull ImageView icon9, @NonNull ImageView icon10, @NonNull ImageView icon11,
      @NonNull ImageView icon12, @NonNull ImageView icon13, @NonNull ImageView icon14,
      @NonNull ImageView icon15, @NonNull ImageView icon16, @NonNull ImageView icon17,
      @NonNull ImageView icon18, @NonNull ImageView icon19, @NonNull ImageView icon20,
      @NonNull ImageView icon21, @NonNull ImageView icon22, @NonNull ImageView icon23,
      @NonNull ImageView icon24, @NonNull LottieAnimationView animation,
      @NonNull MaterialTextView label6, @NonNull MaterialTextView label7,
      @NonNull MaterialTextView label8) {
    // Each field is final and must be assigned exactly once here, which the compiler enforces.
    // Adding a view means adding a field, a parameter and an assignment together.
    this.root = root;
    this.chip = chip;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.row8 = row8;
    this.icon1 = icon1;
    this.input1 = input1;
    this.label1 = label1;
    this.row9 = row9;
    this.row10 = row10;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.input2 = input2;
    this.label5 = label5;
    this.input3 = input3;
    this.input4 = input4;
    this.input5 = input5;
    this.input6 = input6;
    this.input7 = input7;
    this.input8 = input8;
    this.icon4 = icon4;
    this.input9 = input9;
    this.input10 = input10;
    this.input11 = input11;
    this.input12 = input12;
    this.input13 = input13;
    this.input14 = input14;
    this.input15 = input15;
    this.input16 = input16;
    this.input17 = input17;
    this.input18 = input18;
    this.input19 = input19;
    this.input20 = input20;
    this.input21 = input21;
    this.input22 = input22;
    this.input23 = input23;
    this.input24 = input24;
    this.input25 = input25;
    this.input26 = input26;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.icon8 = icon8;
    this.icon9 = icon9;
    this.icon10 = icon10;
    this.icon11 = icon11;
    this.icon12 = icon12;
    this.icon13 = icon13;
    this.icon14 = icon14;
    this.icon15 = icon15;
    this.icon16 = icon16;
    this.icon17 = icon17;
    this.icon18 = icon18;
    this.icon19 = icon19;
    this.icon20 = icon20;
    this.icon21 = icon21;
    this.icon22 = icon22;
    this.icon23 = icon23;
    this.icon24 = icon24;
    this.animation = animation;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
  }

  /**
   * Returns the stored LinearLayout typed as View, implementing the getRoot declared by the
   * ViewBindingRoot supertype.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
