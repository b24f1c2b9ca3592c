/*
 * Turns the item_coupon_share layout into a typed holder of nine child views. Either inflate
 * overload loads the layout and passes the root to bind. bind looks each child up by id and either
 * builds the holder or throws, naming the first view it could not find. All fields are final and
 * are set once in the private constructor, so a binding always refers to the one view tree it was
 * built from.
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

/**
 * Instances come only from inflate or bind because the constructor is private, so every public
 * field is non-null once an instance exists.
 */
public final class ItemCouponShareBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View alpha;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView desc;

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

  private ItemCouponShareBinding(@NonNull ConstraintLayout rootView, @NonNull View alpha,
      @NonNull TextView btn, @NonNull TextView day, @NonNull TextView desc,
      @NonNull ConstraintLayout layout, @NonNull View line, @NonNull TextView time,
      @NonNull TextView tvTip, @NonNull TextView type) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.btn = btn;
    this.day = day;
    this.desc = desc;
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
  public static ItemCouponShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays detached, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attach=false lets it build layout params that suit that
    // parent, while attaching is left to the check below. attachToParent=true needs a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_coupon_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponShareBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up; after a break it still names the view that was
    // missing, and the error message below depends on that.
    int id;
    // Any failed lookup breaks out of this block, skipping construction and falling through to the
    // throw. Lookups run in field order, so if several views are absent only the first one is
    // reported.
    missingId: {
      id = R.id.alpha;
      View alpha = ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemCouponShareBinding((ConstraintLayout) rootView, alpha, btn, day, desc, layout,
          line, time, tvTip, type);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view by name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
