/*
 * Wraps the dialog_progress layout, whose root is a LinearLayout holding one LottieAnimationView,
 * and exposes both views through final fields. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up the animation view and throws right away if it is absent, so a binding
 * never holds a null view.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.td.hyperlink.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  private DialogProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to the next step; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.animation_view);
      if (animationView == null) {
        id = R.id.animation_view;
        break missingId;
      }

      // The cast assumes the view being bound is the LinearLayout root of this layout; a root of
      // any other type throws ClassCastException.
      return new DialogProgressBinding((LinearLayout) rootView, animationView);
    }
    // Reached only when the lookup failed; the id's resource name is put in the message so the
    // failure points at the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
