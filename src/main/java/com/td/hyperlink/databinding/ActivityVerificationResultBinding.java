/*
 * Ties the verification-result layout to an image and an included title bar. inflate builds the
 * tree and passes its root to bind. bind finds the image, then the include root, builds the
 * include's nested binding and returns the holder. A missing view makes bind throw instead.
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

public final class ActivityVerificationResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Nested binding for the included title layout, made from the include root found in bind.
   */
  @NonNull
  public final IncludeBaseTitleBinding include;

  private ActivityVerificationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView img, @NonNull IncludeBaseTitleBinding include) {
    this.rootView = rootView;
    this.img = img;
    this.include = include;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, if asked for, is done afterward with addView, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_verification_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationResultBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a break leaves the missing view's ID for the message.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.include;
      // Found as a plain View; the nested binding on the next step types its children.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      IncludeBaseTitleBinding binding_include = IncludeBaseTitleBinding.bind(include);

      return new ActivityVerificationResultBinding((ConstraintLayout) rootView, img,
          binding_include);
    }
    // Example: with img missing, id is R.id.img, the message names it, and include is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
