/*
 * View binding for res/layout/activity_email_verification.xml, whose root is a ConstraintLayout:
 * typed references to the views that have ids (et_email, code_view, tv_send_email, code_info,
 * tv_tip, tv_sure). inflate builds the layout and hands its root to bind, which looks each view up
 * by id in layout order and throws when one is missing, so the binding either has every field set
 * or is never created.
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

/**
 * The private constructor leaves bind as the only way in; the six view fields are final, assigned
 * once and never null.
 */
public final class ActivityEmailVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * et_email and code_view are the two EditTexts in this layout; the other four views are
   * TextViews.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText codeView;

  @NonNull
  public final TextView tvSendEmail;

  @NonNull
  public final TextView codeInfo;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvSure;

  /**
   * Both EditText parameters come first and share a type, as do the four TextViews, so a reordered
   * call still compiles but would bind et_email and code_view the wrong way round.
   */
  private ActivityEmailVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etEmail, @NonNull EditText codeView, @NonNull TextView tvSendEmail,
      @NonNull TextView codeInfo, @NonNull TextView tvTip, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.codeView = codeView;
    this.tvSendEmail = tvSendEmail;
    this.codeInfo = codeInfo;
    this.tvTip = tvTip;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root, not the parent; the parent, when
    // given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_email_verification, parent, false);
    // A null parent together with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailVerificationBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress for the error message.
    int id;
    // On the first missing view, break exits this labeled block and control reaches the throw; no
    // binding is made from a partial set.
    missingId: {
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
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

      id = R.id.code_info;
      TextView codeInfo = ViewBindings.findChildViewById(rootView, id);
      if (codeInfo == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityEmailVerificationBinding((ConstraintLayout) rootView, etEmail, codeView, tvSendEmail, codeInfo, tvTip, tvSure);
    }
    // Example: if code_info is missing, et_email, code_view and tv_send_email are found first, id
    // ends as R.id.code_info, and the exception reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
