/*
 * Binds the dialog_un_solved layout: a ConstraintLayout with cancel and confirm text views, an
 * EditText, two separator views, a title, and the tvNum and tvTotal text views. bind is the only
 * path to an instance, since both inflate overloads end in it. It checks all eight children before
 * calling the private constructor. The fields are final and set once, so the references stay fixed
 * for the life of the binding.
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

public final class DialogUnSolvedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText edit;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTotal;

  private DialogUnSolvedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull EditText edit, @NonNull View line, @NonNull View line1,
      @NonNull TextView title, @NonNull TextView tvNum, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.edit = edit;
    this.line = line;
    this.line1 = line1;
    this.title = title;
    this.tvNum = tvNum;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnSolvedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until some code
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnSolvedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; passing true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_un_solved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnSolvedBinding bind(@NonNull View rootView) {

    int id;
    // Eight checks in order: cancel, confirm, edit, line, line1, title, tvNum, tvTotal. The first
    // one that comes back null decides which id goes into the exception.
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

      // The lookup's return type follows the variable, so a view with this id that is not an
      // EditText fails with ClassCastException rather than the missing-view exception.
      EditText edit = ViewBindings.findChildViewById(rootView, R.id.edit);
      if (edit == null) {
        id = R.id.edit;
        break missingId;
      }

      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }

      View line1 = ViewBindings.findChildViewById(rootView, R.id.line1);
      if (line1 == null) {
        id = R.id.line1;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      TextView tvNum = ViewBindings.findChildViewById(rootView, R.id.tv_num);
      if (tvNum == null) {
        id = R.id.tv_num;
        break missingId;
      }

      TextView tvTotal = ViewBindings.findChildViewById(rootView, R.id.tv_total);
      if (tvTotal == null) {
        id = R.id.tv_total;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogUnSolvedBinding((ConstraintLayout) rootView, cancel, confirm, edit, line,
          line1, title, tvNum, tvTotal);
    }
    // Runs only after a break, when id holds the first missing view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
