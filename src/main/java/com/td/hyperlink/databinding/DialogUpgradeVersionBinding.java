/*
 * Binds dialog_upgrade_version, a RelativeLayout root with five text views: cancel and confirm
 * buttons, a title, a feature text and an info text. inflate creates the hierarchy and forwards it
 * to bind. bind finds each child by id in declaration order and stops at the first miss with a
 * NullPointerException naming that id. Successful binding yields final references that callers use
 * directly, together with getRoot.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class DialogUpgradeVersionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView betaCancelButton;

  @NonNull
  public final TextView betaConfirmButton;

  @NonNull
  public final TextView betaTitle;

  @NonNull
  public final TextView betaUpgradeFeature;

  @NonNull
  public final TextView betaUpgradeInfo;

  /**
   * Only bind calls this, after confirming every view exists, which keeps the NonNull annotations
   * true.
   */
  private DialogUpgradeVersionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView betaCancelButton, @NonNull TextView betaConfirmButton,
      @NonNull TextView betaTitle, @NonNull TextView betaUpgradeFeature,
      @NonNull TextView betaUpgradeInfo) {
    this.rootView = rootView;
    this.betaCancelButton = betaCancelButton;
    this.betaConfirmButton = betaConfirmButton;
    this.betaTitle = betaTitle;
    this.betaUpgradeFeature = betaUpgradeFeature;
    this.betaUpgradeInfo = betaUpgradeInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so nothing is attached and the root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given; actual attaching waits for the check below,
    // which dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upgrade_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeVersionBinding bind(@NonNull View rootView) {

    int id;
    // Checks run betaCancelButton, betaConfirmButton, betaTitle, betaUpgradeFeature,
    // betaUpgradeInfo. If betaTitle and betaUpgradeInfo are both missing, the exception names
    // beta_title.
    missingId: {
      TextView betaCancelButton = ViewBindings.findChildViewById(rootView, R.id.beta_cancel_button);
      if (betaCancelButton == null) {
        id = R.id.beta_cancel_button;
        break missingId;
      }

      TextView betaConfirmButton = ViewBindings.findChildViewById(rootView, R.id.beta_confirm_button);
      if (betaConfirmButton == null) {
        id = R.id.beta_confirm_button;
        break missingId;
      }

      TextView betaTitle = ViewBindings.findChildViewById(rootView, R.id.beta_title);
      if (betaTitle == null) {
        id = R.id.beta_title;
        break missingId;
      }

      TextView betaUpgradeFeature = ViewBindings.findChildViewById(rootView, R.id.beta_upgrade_feature);
      if (betaUpgradeFeature == null) {
        id = R.id.beta_upgrade_feature;
        break missingId;
      }

      TextView betaUpgradeInfo = ViewBindings.findChildViewById(rootView, R.id.beta_upgrade_info);
      if (betaUpgradeInfo == null) {
        id = R.id.beta_upgrade_info;
        break missingId;
      }

      // The root must be a RelativeLayout here or a ClassCastException is thrown.
      return new DialogUpgradeVersionBinding((RelativeLayout) rootView, betaCancelButton,
          betaConfirmButton, betaTitle, betaUpgradeFeature, betaUpgradeInfo);
    }
    // The resource name of the failing id forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
