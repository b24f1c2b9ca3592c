/*
 * Wraps the help tab layout in a binding exposing a RecyclerView and a SmartRefreshLayout under a
 * ConstraintLayout root. inflate produces the root and always delegates to bind. bind looks up
 * recyclerView and then refresh, building the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first absent view.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.td.hyperlink.R;

public final class FragmentHelpTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Belongs to a third-party library; the view under R.id.refresh must be a SmartRefreshLayout,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Private; only bind calls it, after both children were found.
   */
  private FragmentHelpTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself while still taking
    // layout params from a supplied parent; attaching is left to addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_help_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // recyclerView is checked first, so when both views are absent the message names recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast adds one more requirement, that the inflated root is a ConstraintLayout, or
      // ClassCastException is thrown.
      return new FragmentHelpTabBinding((ConstraintLayout) rootView, recyclerView, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
