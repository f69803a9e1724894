/*
 * Binds one wear_code_list_item row: a LinearLayout root, which doubles as the card field, plus
 * title and subtitle text views. inflate creates the row, optionally attaches it, and passes it to
 * bind. bind finds the two text views by ID and throws, naming the first one absent.
 */
package com.calsatec.onewallet.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatec.onewallet.R;

public final class WearCodeListItemBinding {
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; bind sets both from the one root view.
   */
  public final LinearLayout card;

  public final TextView txtSubTitle;

  public final TextView txtTitle;

  private WearCodeListItemBinding(LinearLayout rootView, LinearLayout card,
      TextView txtSubTitle, TextView txtTitle) {
    this.rootView = rootView;
    this.card = card;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WearCodeListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WearCodeListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wear_code_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WearCodeListItemBinding bind(View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // card is the root itself, not a looked-up child, so it can never be missing and needs no ID
      // check. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout card = (LinearLayout) rootView;

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new WearCodeListItemBinding((LinearLayout) rootView, card, txtSubTitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
