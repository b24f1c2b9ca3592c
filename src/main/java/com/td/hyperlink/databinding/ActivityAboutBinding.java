/*
 * View binding for res/layout/activity_about.xml, whose root is a ConstraintLayout: typed
 * references to the views that have ids (layout_version, tv_version, point, img_next, layout_web,
 * layout_telegram, layout_email). inflate builds the layout and hands its root to bind, which
 * looks each view up by id in layout order and throws when one is missing, so the binding either
 * has every field set or is never created.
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
 * The constructor is private, so instances come only from bind, and every view field is final and
 * non-null for the life of the binding; callers can use the fields without null checks.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind fills it by casting the view it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutVersion;

  @NonNull
  public final TextView tvVersion;

  /**
   * The view with id point is held as a plain View, so only View methods are reachable on it
   * without a cast.
   */
  @NonNull
  public final View point;

  @NonNull
  public final TextView imgNext;

  @NonNull
  public final TextView layoutWeb;

  @NonNull
  public final TextView layoutTelegram;

  @NonNull
  public final TextView layoutEmail;

  /**
   * The arguments come in the order bind looks the views up; five of them are TextViews, so
   * swapping two would still compile but leave fields pointing at the wrong views.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutVersion, @NonNull TextView tvVersion, @NonNull View point,
      @NonNull TextView imgNext, @NonNull TextView layoutWeb, @NonNull TextView layoutTelegram,
      @NonNull TextView layoutEmail) {
    this.rootView = rootView;
    this.layoutVersion = layoutVersion;
    this.tvVersion = tvVersion;
    this.point = point;
    this.imgNext = imgNext;
    this.layoutWeb = layoutWeb;
    this.layoutTelegram = layoutTelegram;
    this.layoutEmail = layoutEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root is inflated without layout params from a parent and
   * stays detached until the caller places it.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root instead of the parent,
    // which is what bind must receive; attaching by hand below then gives the same tree as
    // attaching inside inflate.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException before any
    // binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    // A break leaves this labeled block, skips the constructor and falls through to the exception;
    // only finding all seven views reaches the return.
    missingId: {
      id = R.id.layout_version;
      LinearLayout layoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.img_next;
      TextView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.layout_web;
      TextView layoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeb == null) {
        break missingId;
      }

      id = R.id.layout_telegram;
      TextView layoutTelegram = ViewBindings.findChildViewById(rootView, id);
      if (layoutTelegram == null) {
        break missingId;
      }

      id = R.id.layout_email;
      TextView layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed to bind is not a ConstraintLayout.
      return new ActivityAboutBinding((ConstraintLayout) rootView, layoutVersion, tvVersion, point, imgNext, layoutWeb, layoutTelegram, layoutEmail);
    }
    // Example: if tv_version is absent, the search stops at the second lookup with id =
    // R.id.tv_version, the layout_version already found is dropped, and the message ends with a
    // name such as "com.td.hyperlink:id/tv_version".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
