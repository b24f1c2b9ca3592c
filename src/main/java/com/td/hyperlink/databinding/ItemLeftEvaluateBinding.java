/*
 * Turns the item_left_evaluate layout into a typed holder for seven children: a LinearLayout and
 * six TextViews under a ConstraintLayout root. inflate builds the tree and hands the root to bind.
 * bind resolves each child in field order and throws on the first absent id. The fields stay fixed
 * once built, so a caller changes text on these views rather than replacing them.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * Created only through inflate or bind; all seven public views are guaranteed non-null on a
 * returned instance.
 */
public final class ItemLeftEvaluateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvResolve;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnResolve;

  private ItemLeftEvaluateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutBtn, @NonNull TextView title, @NonNull TextView tvOk,
      @NonNull TextView tvRefuse, @NonNull TextView tvResolve, @NonNull TextView tvTime,
      @NonNull TextView tvUnResolve) {
    this.rootView = rootView;
    this.layoutBtn = layoutBtn;
    this.title = title;
    this.tvOk = tvOk;
    this.tvRefuse = tvRefuse;
    this.tvResolve = tvResolve;
    this.tvTime = tvTime;
    this.tvUnResolve = tvUnResolve;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeftEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached, without parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the addView below runs only on
    // request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_left_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftEvaluateBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup exits this block before construction, leaving id on the view that failed so
    // the exception can name it.
    missingId: {
      id = R.id.layout_btn;
      // layout_btn must be a LinearLayout, or a subclass of it, in the layout; a view of another
      // type under this id throws ClassCastException on assignment.
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_resolve;
      TextView tvResolve = ViewBindings.findChildViewById(rootView, id);
      if (tvResolve == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_un_resolve;
      TextView tvUnResolve = ViewBindings.findChildViewById(rootView, id);
      if (tvUnResolve == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the root itself must be a ConstraintLayout for
      // this cast.
      return new ItemLeftEvaluateBinding((ConstraintLayout) rootView, layoutBtn, title, tvOk,
          tvRefuse, tvResolve, tvTime, tvUnResolve);
    }
    // Reached only through a break, so id always holds a real lookup target here; its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
