/*
 * View binding for res/layout/activity_help_center.xml, whose root is a ConstraintLayout: typed
 * references to the views that have ids (layout_help, layout_feedback, layout_online,
 * online_point). inflate builds the layout and hands its root to bind, which looks each view up by
 * id in layout order and throws when one is missing, so the binding either has every field set or
 * is never created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class ActivityHelpCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView layoutHelp;

  @NonNull
  public final TextView layoutFeedback;

  @NonNull
  public final TextView layoutOnline;

  @NonNull
  public final View onlinePoint;

  private ActivityHelpCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView layoutHelp, @NonNull TextView layoutFeedback,
      @NonNull TextView layoutOnline, @NonNull View onlinePoint) {
    this.rootView = rootView;
    this.layoutHelp = layoutHelp;
    this.layoutFeedback = layoutFeedback;
    this.layoutOnline = layoutOnline;
    this.onlinePoint = onlinePoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_help;
      TextView layoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelp == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      TextView layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_online;
      TextView layoutOnline = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnline == null) {
        break missingId;
      }

      id = R.id.online_point;
      View onlinePoint = ViewBindings.findChildViewById(rootView, id);
      if (onlinePoint == null) {
        break missingId;
      }

      return new ActivityHelpCenterBinding((ConstraintLayout) rootView, layoutHelp, layoutFeedback, layoutOnline, onlinePoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
