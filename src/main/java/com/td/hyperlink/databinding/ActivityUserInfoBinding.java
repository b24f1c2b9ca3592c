/*
 * Ties the user-info screen's layout to typed fields: nickname, email, password and head texts
 * with their rows, login-out and cancel texts, and a nested base title bar. inflate builds the
 * tree and passes its root to bind. bind finds every required child by ID and builds the included
 * title bar's own binding from the view it finds. It then hands everything to the private
 * constructor. Unlike the edit screens, this binding exposes no layout field; the root is reached
 * only through getRoot.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLoginCancel;

  @NonNull
  public final TextView btnLoginOut;

  @NonNull
  public final TextView emailTip;

  /**
   * A nested binding for the included title layout, built by IncludeBaseTitleBinding.bind from the
   * included root view; its children are reached through this object, not as fields here.
   */
  @NonNull
  public final IncludeBaseTitleBinding include;

  @NonNull
  public final LinearLayout layoutBase;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final RelativeLayout layoutName;

  @NonNull
  public final RelativeLayout layoutPassword;

  @NonNull
  public final TextView nicknameTip;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPassword;

  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLoginCancel, @NonNull TextView btnLoginOut,
      @NonNull TextView emailTip, @NonNull IncludeBaseTitleBinding include,
      @NonNull LinearLayout layoutBase, @NonNull LinearLayout layoutEmail,
      @NonNull RelativeLayout layoutName, @NonNull RelativeLayout layoutPassword,
      @NonNull TextView nicknameTip, @NonNull TextView tvEmail, @NonNull TextView tvHead,
      @NonNull TextView tvNickname, @NonNull TextView tvPassword) {
    this.rootView = rootView;
    this.btnLoginCancel = btnLoginCancel;
    this.btnLoginOut = btnLoginOut;
    this.emailTip = emailTip;
    this.include = include;
    this.layoutBase = layoutBase;
    this.layoutEmail = layoutEmail;
    this.layoutName = layoutName;
    this.layoutPassword = layoutPassword;
    this.nicknameTip = nicknameTip;
    this.tvEmail = tvEmail;
    this.tvHead = tvHead;
    this.tvNickname = tvNickname;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; when attachToParent is true, addView runs on parent,
    // so parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Always holds the ID of the current lookup, so after a break it names the view that was
    // missing.
    int id;
    // Checks run in the order written, and the first null breaks to the throw; the return is
    // reached only when all required views were found.
    missingId: {
      id = R.id.btn_login_cancel;
      TextView btnLoginCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginCancel == null) {
        break missingId;
      }

      id = R.id.btn_login_out;
      TextView btnLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOut == null) {
        break missingId;
      }

      id = R.id.email_tip;
      TextView emailTip = ViewBindings.findChildViewById(rootView, id);
      if (emailTip == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View, because only its own subviews are typed, inside the nested
      // binding built next.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only after the include root was found, and before the remaining lookups. Whatever
      // IncludeBaseTitleBinding.bind does on failure therefore happens before layout_base is
      // checked.
      IncludeBaseTitleBinding binding_include = IncludeBaseTitleBinding.bind(include);

      id = R.id.layout_base;
      LinearLayout layoutBase = ViewBindings.findChildViewById(rootView, id);
      if (layoutBase == null) {
        break missingId;
      }

      id = R.id.layout_email;
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_name;
      RelativeLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_password;
      RelativeLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.nickname_tip;
      TextView nicknameTip = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTip == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; any other root class fails with
      // ClassCastException after all lookups succeeded.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, btnLoginCancel, btnLoginOut,
          emailTip, binding_include, layoutBase, layoutEmail, layoutName, layoutPassword,
          nicknameTip, tvEmail, tvHead, tvNickname, tvPassword);
    }
    // Example: if include is absent, id holds R.id.include, and the NullPointerException message
    // ends with that resource's full name. No nested binding is built in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
