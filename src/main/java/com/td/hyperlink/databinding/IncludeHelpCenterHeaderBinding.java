/*
 * Binds the include_help_center_header layout to typed fields. inflate builds the view tree from
 * that resource and hands its root to bind. bind finds the back and notification icons, the search
 * row, the red dot view and the title text beneath the root, and the private constructor stores
 * them once. Callers then reach each view through a final field. The root must be a
 * ConstraintLayout and every listed id must be present, or bind throws before any binding exists.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class IncludeHelpCenterHeaderBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it typed as
   * ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView tvTitle;

  private IncludeHelpCenterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ImageView imgNotification,
      @NonNull LinearLayout layoutSearch, @NonNull View redPoint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.imgNotification = imgNotification;
    this.layoutSearch = layoutSearch;
    this.redPoint = redPoint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHelpCenterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container, and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHelpCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. The parent is still passed
    // so the inflater can build layout params for it. Attaching is done separately so that bind
    // always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.include_help_center_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHelpCenterHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several ids are missing only the first is reported.
      // For example, if only tv_title is absent, four lookups succeed and the fifth breaks out
      // with id still holding R.id.tv_title.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.img_notification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.red_point;
      View redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when all children were found.
      return new IncludeHelpCenterHeaderBinding((ConstraintLayout) rootView, back, imgNotification,
          layoutSearch, redPoint, tvTitle);
    }
    // Reached only through a break, so id is the resource whose lookup came back null.
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
