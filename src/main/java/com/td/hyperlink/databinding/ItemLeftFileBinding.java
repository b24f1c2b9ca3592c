/*
 * Turns the item_left_file layout into a holder for one ImageView and two TextViews under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind, which resolves the three
 * children in order and either builds the binding or throws naming the first missing id.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class ItemLeftFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileImg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTime;

  private ItemLeftFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fileImg,
      @NonNull TextView title, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.fileImg = fileImg;
    this.title = title;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeftFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, so parent only shapes layout params; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_left_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftFileBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run file_img, title, then tv_time, and a break on any of them skips construction
    // with id left on that view.
    missingId: {
      id = R.id.file_img;
      ImageView fileImg = ViewBindings.findChildViewById(rootView, id);
      if (fileImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all three children exist; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemLeftFileBinding((ConstraintLayout) rootView, fileImg, title, tvTime);
    }
    // Converts the failing id to its resource name so the message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
