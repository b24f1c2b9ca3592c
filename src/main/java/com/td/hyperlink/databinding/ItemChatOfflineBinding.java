/*
 * Binds the item_chat_offline layout: a ConstraintLayout root with four TextViews looked up by id.
 * inflate delegates to bind, which either returns a binding with every field set or throws naming
 * the first missing id, so the fields are never null on a returned instance.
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

public final class ItemChatOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTime;

  private ItemChatOfflineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvFeedback,
      @NonNull TextView tvHelp, @NonNull TextView tvInfo, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvFeedback = tvFeedback;
    this.tvHelp = tvHelp;
    this.tvInfo = tvInfo;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The returned root is the same view that was passed to bind, so it contains all four children
    // held in the fields.
    return rootView;
  }

  @NonNull
  public static ItemChatOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater and is handled below. Passing true would make
    // the inflater return parent instead of the item root.
    View root = inflater.inflate(R.layout.item_chat_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatOfflineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow a fixed order starting with tv_feedback and stop at the first null. If
    // tv_help and tv_time are both absent, only tv_help is reported.
    missingId: {
      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, R.id.tv_feedback);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, R.id.tv_help);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, R.id.tv_info);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemChatOfflineBinding((ConstraintLayout) rootView, tvFeedback, tvHelp, tvInfo,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
