/*
 * View binding for res/layout/activity_search_result.xml, whose root is a ConstraintLayout: typed
 * references to the views that have ids (et_search, btn_search, layout_history, img_clear,
 * flow_layout, refresh, list). inflate builds the layout and hands its root to bind, which looks
 * each view up by id in layout order and throws when one is missing, so the binding either has
 * every field set or is never created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.td.hyperlink.R;

/**
 * Binding for the search screen. Its root has no id field of its own, so every public field comes
 * from a lookup among the root's descendants.
 */
public final class ActivitySearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final LinearLayout layoutHistory;

  /**
   * Declared as a TextView despite its name, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView imgClear;

  /**
   * Typed as the Material ChipGroup, so an XML view of any other class under this id fails the
   * lookup cast in bind.
   */
  @NonNull
  public final ChipGroup flowLayout;

  /**
   * A SmartRefreshLayout from the scwang library. It is looked up before list, in layout order.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView list;

  /**
   * Private; instances come only from bind, after all seven lookups have succeeded. The argument
   * order must match the call in bind, because btnSearch and imgClear are both TextView and a swap
   * would still compile.
   */
  private ActivitySearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull TextView btnSearch, @NonNull LinearLayout layoutHistory,
      @NonNull TextView imgClear, @NonNull ChipGroup flowLayout,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.btnSearch = btnSearch;
    this.layoutHistory = layoutHistory;
    this.imgClear = imgClear;
    this.flowLayout = flowLayout;
    this.refresh = refresh;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stops the whole search on failure and leaves id on that step. For example, a
      // missing refresh leaves id equal to R.id.refresh, and list is never searched.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.layout_history;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.img_clear;
      TextView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      ChipGroup flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. A layout variant with a different root
      // type would throw ClassCastException here even though every child view was found.
      return new ActivitySearchResultBinding((ConstraintLayout) rootView, etSearch, btnSearch, layoutHistory, imgClear, flowLayout, refresh, list);
    }
    // Reached only through a break. The message carries the qualified name of the first id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
