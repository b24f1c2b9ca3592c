/*
 * Binds the item_add_img layout, a RelativeLayout root holding two ImageView children fetched by
 * id. The overloaded inflate methods both lead into bind, so a view inflated elsewhere from the
 * same layout can be wrapped by calling bind directly.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class ItemAddImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgClose;

  private ItemAddImgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgAdd,
      @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddImgBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in order, and the first missing id ends the block. For example, if img_add
    // exists but img_close does not, id holds img_close and the exception names it.
    missingId: {
      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, R.id.img_add);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, R.id.img_close);
      if (imgClose == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a RelativeLayout.
      return new ItemAddImgBinding((RelativeLayout) rootView, imgAdd, imgClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
