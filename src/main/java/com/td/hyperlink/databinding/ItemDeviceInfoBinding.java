/*
 * Turns the item_device_info layout into a typed holder for six child views. inflate loads the
 * layout, attaches it only on request and delegates to bind. bind resolves each child by id in a
 * fixed order and either returns a populated binding or throws naming the missing id.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * Built only through inflate or bind. The binding does no work of its own; it only gives direct,
 * typed access to views that were resolved once.
 */
public final class ItemDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOffline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvTime;

  private ItemDeviceInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOffline,
      @NonNull ImageView icon, @NonNull View line, @NonNull TextView name,
      @NonNull TextView tvCurrent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnOffline = btnOffline;
    this.icon = icon;
    this.line = line;
    this.name = name;
    this.tvCurrent = tvCurrent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size layout params and is never attached here; when
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that comes back null leaves the labeled block with id still set to that view, so
    // the exception reports exactly which one is absent.
    missingId: {
      id = R.id.btn_offline;
      TextView btnOffline = ViewBindings.findChildViewById(rootView, id);
      if (btnOffline == null) {
        break missingId;
      }

      id = R.id.icon;
      // The generic lookup result is cast to ImageView on assignment, so a view with this id but
      // an incompatible type throws ClassCastException rather than the missing-view error.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must itself be a ConstraintLayout or
      // this cast fails.
      return new ItemDeviceInfoBinding((ConstraintLayout) rootView, btnOffline, icon, line, name,
          tvCurrent, tvTime);
    }
    // Reached only through a break; turns the last-tried id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
