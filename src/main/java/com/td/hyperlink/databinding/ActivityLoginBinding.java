/*
 * View binding for res/layout/activity_login.xml, whose root is a ConstraintLayout: typed
 * references to the views that have ids (layout, back, et_email, et_password, checkbox_eye,
 * layout_img, et_image_code, img, btn_login, tv_register, tv_forgot_pwd). inflate builds the
 * layout and hands its root to bind, which looks each view up by id in layout order and throws
 * when one is missing, so the binding either has every field set or is never created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * Holds eleven non-null views from a single inflated tree. Because the constructor is private, a
 * binding comes only from bind, directly or through inflate.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Not public; getRoot is the only accessor and always returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView back;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  /**
   * Typed as CheckBox, so callers can read and set its checked state directly.
   */
  @NonNull
  public final CheckBox checkboxEye;

  @NonNull
  public final LinearLayout layoutImg;

  @NonNull
  public final EditText etImageCode;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvForgotPwd;

  /**
   * Parameters come in the same order bind looks the views up, and each one goes straight into a
   * final field.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView back, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull CheckBox checkboxEye, @NonNull LinearLayout layoutImg,
      @NonNull EditText etImageCode, @NonNull ImageView img, @NonNull TextView btnLogin,
      @NonNull TextView tvRegister, @NonNull TextView tvForgotPwd) {
    this.rootView = rootView;
    this.layout = layout;
    this.back = back;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.checkboxEye = checkboxEye;
    this.layoutImg = layoutImg;
    this.etImageCode = etImageCode;
    this.img = img;
    this.btnLogin = btnLogin;
    this.tvRegister = tvRegister;
    this.tvForgotPwd = tvForgotPwd;
  }

  /**
   * Returns the narrower ConstraintLayout type, so callers need no cast to use it as one.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params for the root from its XML, and the
    // root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, not the parent. Attaching,
    // when asked, is done separately just below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag with a null parent makes addView throw, so callers asking to attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Always equals the id being looked up, so a break leaves it on the first view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure. If et_password and img were
      // both missing, only et_password would be reported.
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

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.checkbox_eye;
      CheckBox checkboxEye = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEye == null) {
        break missingId;
      }

      id = R.id.layout_img;
      LinearLayout layoutImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutImg == null) {
        break missingId;
      }

      id = R.id.et_image_code;
      EditText etImageCode = ViewBindings.findChildViewById(rootView, id);
      if (etImageCode == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_forgot_pwd;
      TextView tvForgotPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPwd == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return non-null. The cast to ConstraintLayout is the
      // last step, so a root of another type throws ClassCastException here instead.
      return new ActivityLoginBinding((ConstraintLayout) rootView, layout, back, etEmail, etPassword, checkboxEye, layoutImg, etImageCode, img, btnLogin, tvRegister, tvForgotPwd);
    }
    // getResourceName expands the id into package:type/entry form, so the message ends with a
    // readable name such as id/tv_forgot_pwd and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with that text, so no partly filled binding is ever returned to
    // the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
