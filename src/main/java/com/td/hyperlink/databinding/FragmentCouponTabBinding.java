/*
 * Wraps the coupon tab layout in typed references to a RecyclerView, a SmartRefreshLayout, an
 * error container and a no-data image and text. inflate produces the root and hands it to bind.
 * bind resolves the five children in field order and constructs the binding only when all of them
 * exist. The first missing child ends the process with a NullPointerException that names it, so
 * later ids are never checked.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.td.hyperlink.R;

public final class FragmentCouponTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNoData;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the third-party SmartRefreshLayout; the view registered under R.id.refresh must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private; only bind calls it, and only after every lookup returned non-null.
   */
  private FragmentCouponTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNoData, @NonNull LinearLayout layoutError,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refresh,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.imgNoData = imgNoData;
    this.layoutError = layoutError;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, so the
    // returned binding wraps the layout root whether or not it was attached.
    View root = inflater.inflate(R.layout.fragment_coupon_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order below, so if both layout_error and tv_no_data are absent the
    // message names layout_error, the earlier one.
    missingId: {
      id = R.id.img_no_data;
      ImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view under this id of another class fails with ClassCastException at this assignment,
      // not with the missing-view message.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast makes a ConstraintLayout root a further requirement beyond the five children.
      return new FragmentCouponTabBinding((ConstraintLayout) rootView, imgNoData, layoutError,
          recyclerView, refresh, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
