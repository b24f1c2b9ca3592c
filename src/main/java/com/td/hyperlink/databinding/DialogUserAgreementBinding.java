/*
 * Binds dialog_user_agreement, a RelativeLayout root containing a bottom LinearLayout, a title,
 * tvAgree and tvUnAgree text views, and a WebView. Inflation always goes through bind. bind
 * resolves the five children by id and builds the binding only when all are present; otherwise it
 * throws, naming the first one missing. The fields are final, so the views bound at creation are
 * the ones callers get.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class DialogUserAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvUnAgree;

  @NonNull
  public final WebView webView;

  /**
   * Reached only from bind, so every argument has already been found.
   */
  private DialogUserAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutBottom, @NonNull TextView title, @NonNull TextView tvAgree,
      @NonNull TextView tvUnAgree, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.title = title;
    this.tvAgree = tvAgree;
    this.tvUnAgree = tvUnAgree;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true, addView is called
    // on it directly, so it must not be null.
    View root = inflater.inflate(R.layout.dialog_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreementBinding bind(@NonNull View rootView) {

    int id;
    // Lookup order is layoutBottom, title, tvAgree, tvUnAgree, webView, and the first null ends
    // the search.
    missingId: {
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, R.id.layout_bottom);
      if (layoutBottom == null) {
        id = R.id.layout_bottom;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      TextView tvAgree = ViewBindings.findChildViewById(rootView, R.id.tv_agree);
      if (tvAgree == null) {
        id = R.id.tv_agree;
        break missingId;
      }

      TextView tvUnAgree = ViewBindings.findChildViewById(rootView, R.id.tv_un_agree);
      if (tvUnAgree == null) {
        id = R.id.tv_un_agree;
        break missingId;
      }

      // Typed as WebView, so a view with this id of another class fails with ClassCastException
      // rather than the missing-view message.
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        id = R.id.webView;
        break missingId;
      }

      // The cast needs the bound view to be a RelativeLayout.
      return new DialogUserAgreementBinding((RelativeLayout) rootView, layoutBottom, title, tvAgree,
          tvUnAgree, webView);
    }
    // Names the missing view's resource in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
