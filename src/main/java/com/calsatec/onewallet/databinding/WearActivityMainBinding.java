/*
 * Binds the wear_activity_main layout: a BoxInsetLayout root holding an empty-state ScrollView
 * with its text, a CircularProgressLayout and a WearableRecyclerView. inflate creates the views
 * and optionally attaches them before bind resolves the four children by ID. The holder exists
 * only when every child is present; otherwise bind throws with the missing ID's resource name.
 */
package com.calsatec.onewallet.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.wear.widget.BoxInsetLayout;
import androidx.wear.widget.CircularProgressLayout;
import androidx.wear.widget.WearableRecyclerView;

import com.calsatec.onewallet.R;

public final class WearActivityMainBinding {
  private final BoxInsetLayout rootView;

  public final ScrollView emptyContainer;

  public final TextView emptyText;

  public final CircularProgressLayout progressLayout;

  public final WearableRecyclerView recyclerView;

  private WearActivityMainBinding(BoxInsetLayout rootView,
      ScrollView emptyContainer, TextView emptyText,
      CircularProgressLayout progressLayout, WearableRecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
  }

  public BoxInsetLayout getRoot() {
    return rootView;
  }

  public static WearActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WearActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params, and then added
    // explicitly so that bind receives the same root whether or not it is attached.
    View root = inflater.inflate(R.layout.wear_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a BoxInsetLayout. The cast runs only after all four children are found, so a
   * wrong root type surfaces as a ClassCastException rather than a missing-view error.
   */
  public static WearActivityMainBinding bind(View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.emptyContainer;
      ScrollView emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CircularProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      WearableRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new WearActivityMainBinding((BoxInsetLayout) rootView, emptyContainer, emptyText,
          progressLayout, recyclerView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
