/*
 * Binds the include_vip_list layout to two LinearLayout containers and two RecyclerViews,
 * orderList and recyclerView, under a ConstraintLayout root. inflate builds the tree from the
 * resource and calls bind. bind resolves the four ids in order and either returns a binding with
 * every field set or throws, naming the first id it could not find. Fields are final and set once
 * in the private constructor.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class IncludeVipListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final LinearLayout layoutOrder;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final RecyclerView recyclerView;

  private IncludeVipListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutList, @NonNull LinearLayout layoutOrder,
      @NonNull RecyclerView orderList, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutList = layoutList;
    this.layoutOrder = layoutOrder;
    this.orderList = orderList;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and the inflater never attaches, so the returned root is
    // the layout's own.
    View root = inflater.inflate(R.layout.include_vip_list, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVipListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Four lookups run in this order. For example, if order_list and recyclerView are both
      // absent, the third lookup breaks out and only order_list is named.
      id = R.id.layout_list;
      LinearLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_order;
      LinearLayout layoutOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.order_list;
      RecyclerView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike the others, and must match the layout exactly for
      // the lookup to succeed.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new IncludeVipListBinding((ConstraintLayout) rootView, layoutList, layoutOrder,
          orderList, recyclerView);
    }
    // Reached only after a break, with id still holding the id that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
