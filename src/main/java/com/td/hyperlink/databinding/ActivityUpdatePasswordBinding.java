/*
 * Ties the update-password screen's layout to typed fields: two password inputs with their eye
 * checkboxes and labels, a back text, logo, title, info text and confirm text. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up every required child by
 * ID, in a fixed order, and passes them all to the private constructor, which sets each final
 * field once. bind can also wrap a root that was inflated elsewhere. A missing child makes bind
 * throw, so it never returns a partly filled binding.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class ActivityUpdatePasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot. bind casts the root to ConstraintLayout,
   * so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final CheckBox checkboxEye1;

  @NonNull
  public final CheckBox checkboxEye2;

  @NonNull
  public final EditText etAgainPassword;

  @NonNull
  public final EditText etPassword;

  /**
   * The same object as rootView, not a child found by ID; bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RelativeLayout layoutAgainPassword;

  @NonNull
  public final RelativeLayout layoutPassword;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView pwdInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAgainPasswordName;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPasswordName;

  private ActivityUpdatePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back,
      @NonNull CheckBox checkboxEye1, @NonNull CheckBox checkboxEye2,
      @NonNull EditText etAgainPassword, @NonNull EditText etPassword,
      @NonNull ConstraintLayout layout, @NonNull RelativeLayout layoutAgainPassword,
      @NonNull RelativeLayout layoutPassword, @NonNull ImageView logo, @NonNull TextView pwdInfo,
      @NonNull TextView title, @NonNull TextView tvAgainPasswordName, @NonNull TextView tvConfirm,
      @NonNull TextView tvPasswordName) {
    this.rootView = rootView;
    this.back = back;
    this.checkboxEye1 = checkboxEye1;
    this.checkboxEye2 = checkboxEye2;
    this.etAgainPassword = etAgainPassword;
    this.etPassword = etPassword;
    this.layout = layout;
    this.layoutAgainPassword = layoutAgainPassword;
    this.layoutPassword = layoutPassword;
    this.logo = logo;
    this.pwdInfo = pwdInfo;
    this.title = title;
    this.tvAgainPasswordName = tvAgainPasswordName;
    this.tvConfirm = tvConfirm;
    this.tvPasswordName = tvPasswordName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach (third argument false), and attachment is done
   * afterward with addView. A non-null parent still lets the inflater create layout params for the
   * root. When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it names the view that was
    // not found; it is read after the labeled block to build the message.
    int id;
    // Any null lookup breaks out to the throw below; only the return at the end of the block
    // leaves it normally, once all thirteen looked-up views exist.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the views under the root and returns null when nothing matches,
      // which every null check relies on. Its result is cast to the declared type, so a view of
      // another class under this ID fails with ClassCastException.
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.checkbox_eye_1;
      CheckBox checkboxEye1 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEye1 == null) {
        break missingId;
      }

      id = R.id.checkbox_eye_2;
      CheckBox checkboxEye2 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEye2 == null) {
        break missingId;
      }

      id = R.id.et_again_password;
      EditText etAgainPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAgainPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // No lookup: the search covers only the root's children, so the root itself serves as
      // layout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.layout_again_password;
      RelativeLayout layoutAgainPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgainPassword == null) {
        break missingId;
      }

      id = R.id.layout_password;
      RelativeLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pwd_info;
      TextView pwdInfo = ViewBindings.findChildViewById(rootView, id);
      if (pwdInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_again_password_name;
      TextView tvAgainPasswordName = ViewBindings.findChildViewById(rootView, id);
      if (tvAgainPasswordName == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_password_name;
      TextView tvPasswordName = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordName == null) {
        break missingId;
      }

      return new ActivityUpdatePasswordBinding((ConstraintLayout) rootView, back, checkboxEye1,
          checkboxEye2, etAgainPassword, etPassword, layout, layoutAgainPassword, layoutPassword,
          logo, pwdInfo, title, tvAgainPasswordName, tvConfirm, tvPasswordName);
    }
    // Example: if tv_confirm is absent, id still holds R.id.tv_confirm. getResourceName gives
    // its full name ending in id/tv_confirm, and the NullPointerException message ends with that
    // name. Lookups after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
