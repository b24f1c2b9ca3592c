/*
 * Holds typed references to the six views of the dialog_reward layout under a ConstraintLayout
 * root: the cancel, confirm and content text views, tvTitle, and two divider views. Both inflate
 * overloads build the tree and delegate to bind. bind resolves every child by id before any
 * instance exists, so a DialogRewardBinding either has all fields set or is never created. Callers
 * keep the binding and use getRoot as the dialog's content view.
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

public final class DialogRewardBinding implements ViewBinding {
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
  public final TextView tvTitle;

  @NonNull
  public final View verticalLine;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DialogRewardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView content, @NonNull View line,
      @NonNull TextView tvTitle, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
    this.line = line;
    this.tvTitle = tvTitle;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater; with attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {

    int id;
    // Lookups run in field order, and the first null records its id and breaks out of the labeled
    // block. Only the earliest missing view is reported: with both content and line absent, the
    // message names content.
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

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      View verticalLine = ViewBindings.findChildViewById(rootView, R.id.vertical_line);
      if (verticalLine == null) {
        id = R.id.vertical_line;
        break missingId;
      }

      // Casting requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException before the constructor runs.
      return new DialogRewardBinding((ConstraintLayout) rootView, cancel, confirm, content, line,
          tvTitle, verticalLine);
    }
    // getResourceName turns the recorded int id into a readable package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
