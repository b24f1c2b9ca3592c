/*
 * View binding for res/layout/activity_register.xml, whose root is a ScrollView: typed references
 * to the views that have ids (layout, et_email, et_password, checkbox_eye_1, et_again_password,
 * checkbox_eye_2, layout_img, et_image_code, img, btn_register, layout_agree, checkbox, tv_agree,
 * tv_login). inflate builds the layout and hands its root to bind, which looks each view up by id
 * in layout order and throws when one is missing, so the binding either has every field set or is
 * never created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * Holds one final reference for each view of the register screen that has an id, plus the root.
 * All are set once in the private constructor, so a binding from bind or inflate can be read
 * without null checks for as long as that view tree lives.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The same object as rootView. The root ScrollView itself carries the id layout, so bind passes
   * rootView into both slots instead of searching for it.
   */
  @NonNull
  public final ScrollView layout;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final CheckBox checkboxEye1;

  @NonNull
  public final EditText etAgainPassword;

  @NonNull
  public final CheckBox checkboxEye2;

  @NonNull
  public final LinearLayout layoutImg;

  @NonNull
  public final EditText etImageCode;

  @NonNull
  public final ImageView img;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final LinearLayout layoutAgree;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvLogin;

  /**
   * Private, so the only way to get an instance is through bind, which has already found every
   * view. The argument order must match the call in bind: several neighbouring parameters share a
   * type, such as EditText or CheckBox, and a swap would still compile.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull ScrollView layout,
      @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull CheckBox checkboxEye1,
      @NonNull EditText etAgainPassword, @NonNull CheckBox checkboxEye2,
      @NonNull LinearLayout layoutImg, @NonNull EditText etImageCode, @NonNull ImageView img,
      @NonNull Button btnRegister, @NonNull LinearLayout layoutAgree, @NonNull CheckBox checkbox,
      @NonNull TextView tvAgree, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.layout = layout;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.checkboxEye1 = checkboxEye1;
    this.etAgainPassword = etAgainPassword;
    this.checkboxEye2 = checkboxEye2;
    this.layoutImg = layoutImg;
    this.etImageCode = etImageCode;
    this.img = img;
    this.btnRegister = btnRegister;
    this.layoutAgree = layoutAgree;
    this.checkbox = checkbox;
    this.tvAgree = tvAgree;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root LayoutParams of that parent's type. Passing false
    // keeps the inflater from attaching it, so the inflater returns the root instead of the
    // parent. Attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was not found. For example, if et_email and et_password resolve but checkbox_eye_1 does not,
    // id is R.id.checkbox_eye_1 and the message reports that name.
    int id;
    missingId: {
      id = R.id.et_email;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to the declared type, so an id that belongs to a view of another class fails here
      // with ClassCastException instead of later, when the view is used.
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.checkbox_eye_1;
      CheckBox checkboxEye1 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEye1 == null) {
        break missingId;
      }

      id = R.id.et_again_password;
      EditText etAgainPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAgainPassword == null) {
        break missingId;
      }

      id = R.id.checkbox_eye_2;
      CheckBox checkboxEye2 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEye2 == null) {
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

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.layout_agree;
      LinearLayout layoutAgree = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgree == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Both casts assume the inflated root is a ScrollView, and the root fills both the rootView
      // and layout slots.
      return new ActivityRegisterBinding((ScrollView) rootView, (ScrollView) rootView, etEmail, etPassword, checkboxEye1, etAgainPassword, checkboxEye2, layoutImg, etImageCode, img, btnRegister, layoutAgree, checkbox, tvAgree, tvLogin);
    }
    // Reached only through a break. getResourceName yields the qualified name of the missing id
    // (package, type and entry), and the NullPointerException makes a missing view fail at bind
    // time rather than on first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
