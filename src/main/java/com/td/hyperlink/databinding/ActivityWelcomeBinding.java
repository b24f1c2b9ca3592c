/*
 * View binding for res/layout/activity_welcome.xml, whose root is a FrameLayout: typed references
 * to the views that have ids (img_welcome, jump). inflate builds the layout and hands its root to
 * bind, which looks each view up by id in layout order and throws when one is missing, so the
 * binding either has every field set or is never created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.view.CountDownProgressView;

import com.td.hyperlink.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgWelcome;

  @NonNull
  public final CountDownProgressView jump;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgWelcome,
      @NonNull CountDownProgressView jump) {
    this.rootView = rootView;
    this.imgWelcome = imgWelcome;
    this.jump = jump;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_welcome;
      ImageView imgWelcome = ViewBindings.findChildViewById(rootView, id);
      if (imgWelcome == null) {
        break missingId;
      }

      id = R.id.jump;
      CountDownProgressView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((FrameLayout) rootView, imgWelcome, jump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
