/*
 * Ties the VIP details layout to an included title bar and a WebView. inflate builds the tree and
 * passes its root to bind. bind resolves the include first, builds its nested binding, then finds
 * the WebView and returns the holder. A missing view makes bind throw.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class ActivityVipDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included title layout, built from the include root before the WebView
   * is looked up.
   */
  @NonNull
  public final IncludeBaseTitleBinding include;

  @NonNull
  public final WebView webView;

  private ActivityVipDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeBaseTitleBinding include, @NonNull WebView webView) {
    this.rootView = rootView;
    this.include = include;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; with attachToParent true, addView is called on parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.activity_vip_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs before the WebView lookup, so anything IncludeBaseTitleBinding.bind does with the
      // include happens even if the WebView is later missing.
      IncludeBaseTitleBinding binding_include = IncludeBaseTitleBinding.bind(include);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityVipDetailsBinding((ConstraintLayout) rootView, binding_include, webView);
    }
    // Example: if webView is absent, id holds R.id.webView, and the NullPointerException message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
