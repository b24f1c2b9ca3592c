/*
 * Wraps the fragment_gide_1 layout in a binding that exposes its two text views, tv_content and
 * tv_info, under a ConstraintLayout root. inflate creates that root and always ends in bind, which
 * resolves both children in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class FragmentGide1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private; bind is the only caller, so both text fields are non-null once an instance exists.
   */
  private FragmentGide1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this layout resource ties the binding to fragment_gide_1; the child ids are looked up
    // by the same names in bind regardless of layout.
    View root = inflater.inflate(R.layout.fragment_gide_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGide1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If tv_content is missing, the break happens before tv_info is checked, so the message names
    // tv_content even when both are absent.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // both lookups succeeded.
      return new FragmentGide1Binding((ConstraintLayout) rootView, tvContent, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
