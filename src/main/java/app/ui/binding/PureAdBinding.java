/*
 * Inflates the layout_google_pure_ad layout without a parent, then checks that its ad_pure_layout
 * child is a GooglePureAdView and its adCard child is a MaterialCardView. inflate passes the root
 * to bind, which runs both checks in order and throws a NullPointerException for the first id it
 * cannot find. Only the root FrameLayout is kept, in the field rootView, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.calsatec.onewallet.R;
import com.calsatec.onewallet.widget.GooglePureAdView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 구글 퓨어 광고 뷰 바인딩 클래스입니다.
 * 
 * 포함된 뷰:
 * - adView (GooglePureAdView): 광고 컨테이너
 */
public final class PureAdBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  public PureAdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PureAdBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached because there is no parent and attachToRoot is false, so the
    // caller must place it.
    View root = inflater.inflate(R.layout.layout_google_pure_ad, null, false);
    return bind(root);
  }

  @NonNull
  private static PureAdBinding bind(@NonNull View rootView) {
    int adViewId = R.id.ad_pure_layout;
    GooglePureAdView adView = (GooglePureAdView) ViewBindings.findChildViewById(rootView, adViewId);
    if (adView == null) {
      // getResourceName gives the id in readable package:type/name form for the message, and
      // throws Resources.NotFoundException if the id is unknown.
      String error = "Missing required view with ID: " + rootView.getResources().getResourceName(adViewId);
      throw new NullPointerException(error);
    }

    int adCardId = R.id.adCard;
    MaterialCardView adCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, adCardId);
    if (adCard == null) {
      String error = "Missing required view with ID: " + rootView.getResources().getResourceName(adCardId);
      throw new NullPointerException(error);
    }

    // This cast requires the layout's root element to be a FrameLayout, or it throws
    // ClassCastException.
    return new PureAdBinding((FrameLayout) rootView);
  }
}
