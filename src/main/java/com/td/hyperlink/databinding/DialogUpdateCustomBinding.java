/*
 * Binds dialog_update_custom, a LinearLayout root holding cancel and confirm text views, a
 * NestedScrollView, three more text views and a vertical divider. Either inflate overload builds
 * the hierarchy and calls bind. bind looks up all seven children in a fixed order and builds the
 * binding only when every one is present. Otherwise it throws with the first missing id's name, so
 * callers never see a partly filled binding.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class DialogUpdateCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUpdateCancel;

  @NonNull
  public final TextView btnUpdateSure;

  /**
   * Name kept as scrollView2 to match its layout id R.id.scrollView2.
   */
  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final View verticalLine;

  private DialogUpdateCustomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnUpdateCancel, @NonNull TextView btnUpdateSure,
      @NonNull NestedScrollView scrollView2, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdateContent, @NonNull TextView tvUpdateTitle,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.btnUpdateCancel = btnUpdateCancel;
    this.btnUpdateSure = btnUpdateSure;
    this.scrollView2 = scrollView2;
    this.tvTitle = tvTitle;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateTitle = tvUpdateTitle;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; it stays detached here, and addView below does
    // the attaching when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateCustomBinding bind(@NonNull View rootView) {

    int id;
    // The labeled block is left either by the return at its end or by a break that has first set
    // id, so id is always assigned before the lines after the block use it.
    missingId: {
      TextView btnUpdateCancel = ViewBindings.findChildViewById(rootView, R.id.btn_update_cancel);
      if (btnUpdateCancel == null) {
        id = R.id.btn_update_cancel;
        break missingId;
      }

      TextView btnUpdateSure = ViewBindings.findChildViewById(rootView, R.id.btn_update_sure);
      if (btnUpdateSure == null) {
        id = R.id.btn_update_sure;
        break missingId;
      }

      // Typed as NestedScrollView, so a view with this id of another class throws
      // ClassCastException instead of the missing-view error.
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, R.id.scrollView2);
      if (scrollView2 == null) {
        id = R.id.scrollView2;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, R.id.tv_update_content);
      if (tvUpdateContent == null) {
        id = R.id.tv_update_content;
        break missingId;
      }

      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, R.id.tv_update_title);
      if (tvUpdateTitle == null) {
        id = R.id.tv_update_title;
        break missingId;
      }

      // vertical_line is only required to be a View, so any view type with this id passes.
      View verticalLine = ViewBindings.findChildViewById(rootView, R.id.vertical_line);
      if (verticalLine == null) {
        id = R.id.vertical_line;
        break missingId;
      }

      // The cast fails with ClassCastException if the bound view is not a LinearLayout.
      return new DialogUpdateCustomBinding((LinearLayout) rootView, btnUpdateCancel, btnUpdateSure,
          scrollView2, tvTitle, tvUpdateContent, tvUpdateTitle, verticalLine);
    }
    // Builds the message from the resource name of the missing id, e.g. naming tv_update_title
    // when that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
