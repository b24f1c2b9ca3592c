/*
 * Wraps the footer layout, a ConstraintLayout root with a single image, in a typed binding:
 * inflate creates the root and bind checks that the img_add child exists before building the
 * object.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class FootViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAdd;

  private FootViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgAdd) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from that parent
    // while still returning the root itself; addView then attaches it only on request, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single required view, the only way to reach the throw is a missing img_add, so the
    // message always names that id.
    missingId: {
      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      // Besides the child lookup, the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new FootViewBinding((ConstraintLayout) rootView, imgAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
