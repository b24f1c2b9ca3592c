/*
 * Wraps the verification-code dialog layout in typed, non-null view references so callers reach
 * its nine child views without looking them up again. Callers either inflate the layout through
 * one of the inflate overloads, which always end in bind, or pass an already inflated root
 * straight to bind. Each lookup in bind must succeed in a fixed order before the constructor runs.
 * Any missing view stops the process with an exception instead of yielding a partly filled
 * binding.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class DialogVerificationCodeViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts the inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final View codeLine;

  @NonNull
  public final EditText codeView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView info;

  @NonNull
  public final View line;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvError;

  /**
   * Private, so bind is the only way in: every field is assigned once here, after all lookups
   * succeeded, which is why each can be marked non-null.
   */
  private DialogVerificationCodeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull View codeLine, @NonNull EditText codeView,
      @NonNull TextView confirm, @NonNull TextView info, @NonNull View line,
      @NonNull TextView resend, @NonNull TextView title, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.codeLine = codeLine;
    this.codeView = codeView;
    this.confirm = confirm;
    this.info = info;
    this.line = line;
    this.resend = resend;
    this.title = title;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerificationCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerificationCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is false so the call returns the layout's own root rather than the parent. Attaching is left
    // to addView, so bind always receives that root. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_verification_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerificationCodeViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the constructor and falls through to the throw below, with id still holding
    // the lookup that failed. For example, if cancel and code_line are found but code_view is not,
    // id equals R.id.code_view and the message names that view.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.code_line;
      View codeLine = ViewBindings.findChildViewById(rootView, id);
      if (codeLine == null) {
        break missingId;
      }

      id = R.id.code_view;
      // The target type comes from the assignment, so a view of another class under this id fails
      // with ClassCastException rather than the missing-view message.
      EditText codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root class throws ClassCastException
      // here even when every child was found.
      return new DialogVerificationCodeViewBinding((ConstraintLayout) rootView, cancel, codeLine,
          codeView, confirm, info, line, resend, title, tvError);
    }
    // getResourceName turns the numeric id of the failed lookup into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
