/*
 * Binds the dialog_use_coupon layout: a ConstraintLayout with cancel, confirm and content text
 * views, a title, and two divider views. The flow runs from inflate to bind to the private
 * constructor. bind requires all six children, so one absent view aborts binding with an exception
 * naming it. The ids cancel, confirm, content, line and vertical_line are also looked up by other
 * bindings, so each lookup is scoped to this rootView.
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

public final class DialogUseCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  @NonNull
  public final View verticalLine;

  /**
   * Private; bind is the single caller and passes only views it has confirmed to be non-null.
   */
  private DialogUseCouponBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView content, @NonNull View line,
      @NonNull TextView title, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
    this.line = line;
    this.title = title;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUseCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the new root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUseCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_use_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUseCouponBinding bind(@NonNull View rootView) {

    int id;
    // Each failed lookup stores its id and breaks out, so later lookups are skipped and the first
    // missing view in field order is the one reported.
    missingId: {
      TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      TextView confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
      if (confirm == null) {
        id = R.id.confirm;
        break missingId;
      }

      TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      View verticalLine = ViewBindings.findChildViewById(rootView, R.id.vertical_line);
      if (verticalLine == null) {
        id = R.id.vertical_line;
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new DialogUseCouponBinding((ConstraintLayout) rootView, cancel, confirm, content, line,
          title, verticalLine);
    }
    // Converts the stored id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
