/*
 * View binding for res/layout/activity_vip_info.xml, whose root is a ConstraintLayout: typed
 * references to the views that have ids (layout_info, vip_state, name, img_vip, img_level, email,
 * tv_level_info, progress, img_tip, tv_timeout, btn_pay, layout_error, btn_refresh). inflate
 * builds the layout and hands its root to bind, which looks each view up by id in layout order and
 * throws when one is missing, so the binding either has every field set or is never created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * Holds final references that are set once by the private constructor, which only bind calls, so
 * an instance cannot exist with a field missing.
 */
public final class ActivityVipInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutInfo;

  @NonNull
  public final ImageView vipState;

  @NonNull
  public final TextView name;

  /**
   * Despite its name this is a TextView, because the field type follows the view class declared in
   * the layout, so callers must treat it as text and not as an image.
   */
  @NonNull
  public final TextView imgVip;

  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView tvLevelInfo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final TextView tvTimeout;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final TextView btnRefresh;

  /**
   * The constructor does no checks of its own, because bind has already rejected every null before
   * calling it.
   */
  private ActivityVipInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutInfo, @NonNull ImageView vipState, @NonNull TextView name,
      @NonNull TextView imgVip, @NonNull ImageView imgLevel, @NonNull TextView email,
      @NonNull TextView tvLevelInfo, @NonNull ProgressBar progress, @NonNull ImageView imgTip,
      @NonNull TextView tvTimeout, @NonNull TextView btnPay, @NonNull LinearLayout layoutError,
      @NonNull TextView btnRefresh) {
    this.rootView = rootView;
    this.layoutInfo = layoutInfo;
    this.vipState = vipState;
    this.name = name;
    this.imgVip = imgVip;
    this.imgLevel = imgLevel;
    this.email = email;
    this.tvLevelInfo = tvLevelInfo;
    this.progress = progress;
    this.imgTip = imgTip;
    this.tvTimeout = tvTimeout;
    this.btnPay = btnPay;
    this.layoutError = layoutError;
    this.btnRefresh = btnRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and the caller attaches it,
    // for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the inflater returns the layout root and not the parent; the
    // parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_vip_info, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it names exactly the view that
    // was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, and a full success
    // returns from inside it, so the constructor is reached only with all thirteen views found.
    missingId: {
      id = R.id.layout_info;
      // The result type is inferred from the local variable, so a view with this id but a
      // different class fails with a ClassCastException here rather than with a null.
      FrameLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.vip_state;
      ImageView vipState = ViewBindings.findChildViewById(rootView, id);
      if (vipState == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.img_vip;
      TextView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.img_level;
      ImageView imgLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.tv_level_info;
      TextView tvLevelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelInfo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.tv_timeout;
      TextView tvTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeout == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the cast still throws a ClassCastException if bind
      // was handed a root that is not a ConstraintLayout.
      return new ActivityVipInfoBinding((ConstraintLayout) rootView, layoutInfo, vipState, name, imgVip, imgLevel, email, tvLevelInfo, progress, imgTip, tvTimeout, btnPay, layoutError, btnRefresh);
    }
    // Turns the numeric id into its full resource name for the message; if only btn_refresh were
    // absent, the name would end in id/btn_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
