/*
 * Holds typed references to the six child views of the wear_activity_detail layout under a
 * BoxInsetLayout root. inflate builds the tree from the layout, optionally adds it to a parent,
 * and then calls bind. bind looks up each child by ID in a fixed order and builds the holder only
 * once all of them are found, so callers can use every public field without null checks.
 */
package com.calsatec.onewallet.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.wear.widget.BoxInsetLayout;

import com.calsatec.onewallet.R;
import com.calsatec.onewallet.SquareImageView;

public final class WearActivityDetailBinding {
  private final BoxInsetLayout rootView;

  /**
   * The fields are final and set once in the private constructor, and instances come only from
   * bind.
   */
  public final ImageView codeImage;

  public final TextView codeText;

  public final TextView memoText;

  public final SquareImageView qrImage;

  public final ScrollView scrollView;

  public final TextView titleText;

  private WearActivityDetailBinding(BoxInsetLayout rootView, ImageView codeImage,
      TextView codeText, TextView memoText, SquareImageView qrImage,
      ScrollView scrollView, TextView titleText) {
    this.rootView = rootView;
    this.codeImage = codeImage;
    this.codeText = codeText;
    this.memoText = memoText;
    this.qrImage = qrImage;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  public BoxInsetLayout getRoot() {
    return rootView;
  }

  public static WearActivityDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WearActivityDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wear_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent ID in lookup order. For example, if
   * codeText is missing, the message names codeText even when later views are also absent.
   */
  public static WearActivityDetailBinding bind(View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.codeImage;
      ImageView codeImage = ViewBindings.findChildViewById(rootView, id);
      if (codeImage == null) {
        break missingId;
      }

      id = R.id.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.memoText;
      TextView memoText = ViewBindings.findChildViewById(rootView, id);
      if (memoText == null) {
        break missingId;
      }

      id = R.id.qrImage;
      // The lookup is typed by its target variable, so a view with this ID that is not a
      // SquareImageView fails with a ClassCastException rather than the missing-view message.
      SquareImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new WearActivityDetailBinding((BoxInsetLayout) rootView, codeImage, codeText,
          memoText, qrImage, scrollView, titleText);
    }
    // id still holds the ID that failed, because each assignment comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
