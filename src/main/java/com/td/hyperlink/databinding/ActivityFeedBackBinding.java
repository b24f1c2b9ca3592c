/*
 * View binding for res/layout/activity_feed_back.xml, whose root is a ConstraintLayout: typed
 * references to the views that have ids (layout, flow_layout, et_content, tv_num, img_list,
 * et_email, tv_submit). inflate builds the layout and hands its root to bind, which looks each
 * view up by id in layout order and throws when one is missing, so the binding either has every
 * field set or is never created.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * Instances come only from bind, through the private constructor; all seven view fields are final
 * and hold non-null views.
 */
public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * layout and flow_layout are both LinearLayouts, so they can be confused by type; each field
   * takes the view found under its own id.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout flowLayout;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvNum;

  /**
   * img_list is the only RecyclerView here; its adapter and layout manager are not set by the
   * binding.
   */
  @NonNull
  public final RecyclerView imgList;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameters follow bind's lookup order; because the two LinearLayouts and the two EditTexts
   * share types, a swapped argument compiles but misbinds.
   */
  private ActivityFeedBackBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layout,
      @NonNull LinearLayout flowLayout, @NonNull EditText etContent, @NonNull TextView tvNum,
      @NonNull RecyclerView imgList, @NonNull EditText etEmail, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.layout = layout;
    this.flowLayout = flowLayout;
    this.etContent = etContent;
    this.tvNum = tvNum;
    this.imgList = imgList;
    this.etEmail = etEmail;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which bind needs; it does not stop the
    // parent from giving that root its layout params.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on failure it holds the id that was not found.
    int id;
    // A break skips the return and lands on the throw below; only when every lookup succeeds is a
    // binding built.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      LinearLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.img_list;
      RecyclerView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new ActivityFeedBackBinding((ConstraintLayout) rootView, layout, flowLayout, etContent, tvNum, imgList, etEmail, tvSubmit);
    }
    // Example: if et_email is missing, five lookups succeed, id ends as R.id.et_email, and the
    // message names that id while the views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
