/*
 * Wraps the include_main_bottom layout, whose root must be a ConstraintLayout, in an object
 * holding nine child views. These are the connection button with its icon, loading image and text,
 * a plain image, the area row with its text and next arrow, and a refresh label. inflate creates
 * the views from the resource and hands the root to bind. bind looks up each id in a fixed order
 * and either builds the binding through the private constructor or throws, naming the first absent
 * id. Fields are assigned once and never refreshed, so views replaced later in the tree are not
 * seen through this object.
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

public final class IncludeMainBottomBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnConnection;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgConnect;

  @NonNull
  public final ImageView imgConnectLoading;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final RelativeLayout layoutArea;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvRefresh;

  private IncludeMainBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnConnection, @NonNull ImageView img, @NonNull ImageView imgConnect,
      @NonNull ImageView imgConnectLoading, @NonNull ImageView imgNext,
      @NonNull RelativeLayout layoutArea, @NonNull TextView tvArea, @NonNull TextView tvConnect,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.btnConnection = btnConnection;
    this.img = img;
    this.imgConnect = imgConnect;
    this.imgConnectLoading = imgConnectLoading;
    this.imgNext = imgNext;
    this.layoutArea = layoutArea;
    this.tvArea = tvArea;
    this.tvConnect = tvConnect;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMainBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached: the result's root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMainBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to the next step
    // so that bind always sees the inflated root and not the container.
    View root = inflater.inflate(R.layout.include_main_bottom, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this fails with a NullPointerException, so
      // the two arguments must agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMainBottomBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Nine lookups follow, each overwriting id before it searches. For example, if img_next is
      // missing, the first four succeed and the fifth breaks out. The exception then names
      // img_next even if later ids such as tv_refresh are also missing.
      id = R.id.btn_connection;
      RelativeLayout btnConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnConnection == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_connect;
      ImageView imgConnect = ViewBindings.findChildViewById(rootView, id);
      if (imgConnect == null) {
        break missingId;
      }

      id = R.id.img_connect_loading;
      ImageView imgConnectLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectLoading == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.layout_area;
      RelativeLayout layoutArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutArea == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // All nine views were found at this point, but the cast still requires the bound root to be
      // a ConstraintLayout.
      return new IncludeMainBottomBinding((ConstraintLayout) rootView, btnConnection, img,
          imgConnect, imgConnectLoading, imgNext, layoutArea, tvArea, tvConnect, tvRefresh);
    }
    // id here is always the lookup that returned null, since the success path returns from inside
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
