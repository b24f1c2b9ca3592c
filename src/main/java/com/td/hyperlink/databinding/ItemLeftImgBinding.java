/*
 * Turns the item_left_img layout into a holder for two ImageViews, a RelativeLayout and a TextView
 * under a ConstraintLayout root. inflate builds the tree, optionally attaches it and calls bind.
 * bind resolves the four children in field order and throws, naming the first one it cannot find,
 * before any binding is created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * Built only through inflate or bind; both image views are required, so the layout must declare
 * both ids even if only one is shown at a time.
 */
public final class ItemLeftImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgH;

  @NonNull
  public final ImageView imgV;

  @NonNull
  public final RelativeLayout layoutImg;

  @NonNull
  public final TextView tvTime;

  private ItemLeftImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgH,
      @NonNull ImageView imgV, @NonNull RelativeLayout layoutImg, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgH = imgH;
    this.imgV = imgV;
    this.layoutImg = layoutImg;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeftImgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; attachToParent=true requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_left_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftImgBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view, which keeps the error message
    // accurate.
    missingId: {
      id = R.id.img_h;
      ImageView imgH = ViewBindings.findChildViewById(rootView, id);
      if (imgH == null) {
        break missingId;
      }

      id = R.id.img_v;
      ImageView imgV = ViewBindings.findChildViewById(rootView, id);
      if (imgV == null) {
        break missingId;
      }

      id = R.id.layout_img;
      // layout_img is cast to RelativeLayout on assignment, so a different container type under
      // this id throws ClassCastException.
      RelativeLayout layoutImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutImg == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the root must be a ConstraintLayout.
      return new ItemLeftImgBinding((ConstraintLayout) rootView, imgH, imgV, layoutImg, tvTime);
    }
    // Reached only via a break; the id of the first missing view is resolved to its name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
