/*
 * View binding for res/layout/activity_code.xml, whose root is a ConstraintLayout: typed
 * references to the views that have ids (layout, back, tv_total, tv_tip, code_view, tv_send_email,
 * tv_sure). inflate builds the layout and hands its root to bind, which looks each view up by id
 * in layout order and throws when one is missing, so the binding either has every field set or is
 * never created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * Only bind creates instances, through the private constructor; the seven view fields are final
 * and set once, never null.
 */
public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTip;

  /**
   * code_view is the one EditText in this layout, so it is the field that takes typed input; back,
   * tv_total, tv_tip, tv_send_email and tv_sure are all TextViews.
   */
  @NonNull
  public final EditText codeView;

  @NonNull
  public final TextView tvSendEmail;

  @NonNull
  public final TextView tvSure;

  /**
   * The parameter order must match the order bind passes its lookups in; the five TextView
   * parameters share a type, so a swap compiles silently.
   */
  private ActivityCodeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView back, @NonNull TextView tvTotal, @NonNull TextView tvTip,
      @NonNull EditText codeView, @NonNull TextView tvSendEmail, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.layout = layout;
    this.back = back;
    this.tvTotal = tvTotal;
    this.tvTip = tvTip;
    this.codeView = codeView;
    this.tvSendEmail = tvSendEmail;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so inflate returns the layout's own root rather than the parent; bind
    // needs that root to find the children.
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    // parent is only read when attachToParent is true; passing true with a null parent throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, which the error path turns into a resource name.
    int id;
    // Any failed lookup breaks out of this labeled block, bypassing the return below, so a
    // half-filled binding can never be built.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.code_view;
      EditText codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.tv_send_email;
      TextView tvSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSendEmail == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new ActivityCodeBinding((ConstraintLayout) rootView, layout, back, tvTotal, tvTip, codeView, tvSendEmail, tvSure);
    }
    // Example: if code_view is missing, the first four lookups succeed, id ends as R.id.code_view,
    // and the message names that id instead of any of the views found earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
