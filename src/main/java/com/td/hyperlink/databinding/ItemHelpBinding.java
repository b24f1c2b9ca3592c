/*
 * Turns the item_help layout, whose root is a RelativeLayout, into a typed holder for six child
 * views, one of them a Material ShapeableImageView. inflate creates the tree and may attach it,
 * then calls bind. bind resolves the children in declaration order and throws on the first absent
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.td.hyperlink.R;

/**
 * Unlike most sibling bindings, its root and getRoot type are RelativeLayout, so callers that need
 * the root get that type.
 */
public final class ItemHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final ImageView imgHot;

  @NonNull
  public final ImageView imgNew;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  private ItemHelpBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView img,
      @NonNull ImageView imgHot, @NonNull ImageView imgNew, @NonNull View line,
      @NonNull TextView tvNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.img = img;
    this.imgHot = imgHot;
    this.imgNew = imgNew;
    this.line = line;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent-based layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the generated layout params; attaching happens separately below and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction; id keeps the value of the failed lookup so
    // the throw below can name it.
    missingId: {
      id = R.id.img;
      // The result is cast to ShapeableImageView, so the layout must declare that class, or a
      // subclass, under this id.
      ShapeableImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_hot;
      ImageView imgHot = ViewBindings.findChildViewById(rootView, id);
      if (imgHot == null) {
        break missingId;
      }

      id = R.id.img_new;
      ImageView imgNew = ViewBindings.findChildViewById(rootView, id);
      if (imgNew == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root view passed in must be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemHelpBinding((RelativeLayout) rootView, img, imgHot, imgNew, line, tvNum,
          tvTitle);
    }
    // Only reached after a break, with id pointing at the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
