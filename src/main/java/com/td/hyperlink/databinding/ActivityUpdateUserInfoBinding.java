/*
 * Ties the layout of a single-field edit screen to typed fields: an input, a clear icon, a nested
 * title bar, a cancel image, finish text and a tip line. inflate builds the tree and passes its
 * root to bind. bind finds each required child by ID, in the order written, and builds the holder
 * through the private constructor. getRoot and layout both return the root ConstraintLayout.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityUpdateUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView imgClear;

  /**
   * Set from the root by cast in bind, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RelativeLayout layoutName;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * Declared as an ImageView, not a TextView, so callers set an image or a click listener on it,
   * not text.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvTip;

  private ActivityUpdateUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etContent, @NonNull ImageView imgClear, @NonNull ConstraintLayout layout,
      @NonNull RelativeLayout layoutName, @NonNull ConstraintLayout layoutTitle,
      @NonNull ImageView tvCancel, @NonNull TextView tvFinish, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.imgClear = imgClear;
    this.layout = layout;
    this.layoutName = layoutName;
    this.layoutTitle = layoutTitle;
    this.tvCancel = tvCancel;
    this.tvFinish = tvFinish;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; when attachToParent is true the root is added with
    // addView instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateUserInfoBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break it names the first required view that was
    // missing.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      // Not looked up, since findChildViewById searches only below the root.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.layout_name;
      RelativeLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      // A ConstraintLayout nested inside the root, found like any other child, unlike layout.
      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityUpdateUserInfoBinding((ConstraintLayout) rootView, etContent, imgClear,
          layout, layoutName, layoutTitle, tvCancel, tvFinish, tvTip);
    }
    // Example: if layout_name is absent, the loop of checks stops with id set to
    // R.id.layout_name. The NullPointerException message then ends with that resource's full
    // name, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
