/*
 * Binds the item_coupon_common layout: a ConstraintLayout root holding two plain Views, five
 * TextViews and an inner ConstraintLayout, each fetched by id. inflate builds the tree and calls
 * bind, which assigns the eight children to final fields through the private constructor. A
 * returned binding always has every field set; a missing id ends in a NullPointerException
 * instead.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class ItemCouponCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only base View methods such as visibility or background are
   * available without a cast.
   */
  @NonNull
  public final View alpha;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView day;

  /**
   * An inner ConstraintLayout, separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View line;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView type;

  private ItemCouponCommonBinding(@NonNull ConstraintLayout rootView, @NonNull View alpha,
      @NonNull TextView btn, @NonNull TextView day, @NonNull ConstraintLayout layout,
      @NonNull View line, @NonNull TextView time, @NonNull TextView tvTip, @NonNull TextView type) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.btn = btn;
    this.day = day;
    this.layout = layout;
    this.line = line;
    this.time = time;
    this.tvTip = tvTip;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflated root, while attachment waits for the check
    // below, so bind always receives the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_coupon_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Eight finds run alphabetically by id, in the same order as the constructor parameters. The
    // first null breaks out; for example, a missing day leaves id at day, with layout, line, time,
    // tv_tip and type left unchecked.
    missingId: {
      id = R.id.alpha;
      View alpha = ViewBindings.findChildViewById(rootView, R.id.alpha);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, R.id.btn);
      if (btn == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, R.id.day);
      if (day == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
      if (layout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, R.id.type);
      if (type == null) {
        break missingId;
      }

      return new ItemCouponCommonBinding((ConstraintLayout) rootView, alpha, btn, day, layout, line,
          time, tvTip, type);
    }
    // getResourceName resolves the id against the root's resources, producing the qualified id
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
