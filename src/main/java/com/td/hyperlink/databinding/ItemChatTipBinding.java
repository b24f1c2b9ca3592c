/*
 * Binds the item_chat_tip layout, exposing a ConstraintLayout root and two TextViews found by id;
 * inflate builds the tree and forwards it to bind.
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

public final class ItemChatTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvTime;

  private ItemChatTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tip,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tip = tip;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflate paths end in bind, so a view inflated by other code from the same layout gets
   * identical lookups. When attachToParent is true, parent must be non-null because addView is
   * called on it.
   */
  @NonNull
  public static ItemChatTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null from either lookup breaks out with id naming that view. For instance, a missing tip
    // leaves id at tip, and tv_time is never searched.
    missingId: {
      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, R.id.tip);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemChatTipBinding((ConstraintLayout) rootView, tip, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
