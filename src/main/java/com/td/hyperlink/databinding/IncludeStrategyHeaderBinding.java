/*
 * Binds the include_strategy_header layout, whose root is a RelativeLayout, to its default button
 * text and image. The layout is inflated detached and optionally added to a parent. bind then
 * checks btn_default and img in that order and builds the binding only if both are found.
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

import com.td.hyperlink.R;

public final class IncludeStrategyHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDefault;

  @NonNull
  public final ImageView img;

  private IncludeStrategyHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDefault, @NonNull ImageView img) {
    this.rootView = rootView;
    this.btnDefault = btnDefault;
    this.img = img;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStrategyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeStrategyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_strategy_header, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeStrategyHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Only two ids are checked, and if both are missing the exception names btn_default.
      id = R.id.btn_default;
      TextView btnDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnDefault == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Calling bind on a root that is not a RelativeLayout fails at this cast, after both
      // children are found.
      return new IncludeStrategyHeaderBinding((RelativeLayout) rootView, btnDefault, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
