/*
 * Inflates the layout_google_native_ad layout without a parent and checks that it contains an
 * ad_layout view of type GoogleNativeAdView and an adCard MaterialCardView. inflate hands the new
 * root to bind, which throws a NullPointerException naming the first missing id, so a binding is
 * created only for a complete layout. Only the root FrameLayout is stored, so callers must find
 * the ad view and the card again from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.calsatec.onewallet.R;
import com.calsatec.onewallet.widget.GoogleNativeAdView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 구글 네이티브 광고 뷰 바인딩 클래스입니다.
 * 
 * 포함된 뷰:
 * - adView (GoogleNativeAdView): 네이티브 광고 컨테이너
 */
public final class NativeAdBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  public NativeAdBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false return the root unattached, so the caller is
    // responsible for adding it to a container.
    View root = inflater.inflate(R.layout.layout_google_native_ad, null, false);
    return bind(root);
  }

  @NonNull
  private static NativeAdBinding bind(@NonNull View rootView) {
    int id = R.id.ad_layout;
    GoogleNativeAdView adView = (GoogleNativeAdView) ViewBindings.findChildViewById(rootView, id);
    if (adView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    // This card is checked only after the ad view, so when both are missing the error names
    // ad_layout.
    MaterialCardView adCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.adCard);
    if (adCard == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.adCard));
    }

    // The cast assumes the layout's root element is a FrameLayout, and throws ClassCastException
    // otherwise.
    return new NativeAdBinding((FrameLayout) rootView);
  }
}
