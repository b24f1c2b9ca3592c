/*
 * View binding for res/layout/dialog_google_play.xml, whose root is a LinearLayout: typed
 * references to the views that have ids (tv_title, tv_update_title, tv_update_content,
 * btn_update_cancel, vertical_line, btn_update_sure). inflate builds the layout and hands its root
 * to bind, which looks each view up by id in layout order and throws when one is missing, so the
 * binding either has every field set or is never created.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

/**
 * Each instance is fully populated, because the private constructor is called only from bind after
 * every lookup has succeeded.
 */
public final class DialogGooglePlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView btnUpdateCancel;

  /**
   * Typed as a plain View because the layout declares no more specific widget class for it, so
   * only View methods are available on it.
   */
  @NonNull
  public final View verticalLine;

  @NonNull
  public final TextView btnUpdateSure;

  private DialogGooglePlayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdateTitle, @NonNull TextView tvUpdateContent,
      @NonNull TextView btnUpdateCancel, @NonNull View verticalLine,
      @NonNull TextView btnUpdateSure) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvUpdateContent = tvUpdateContent;
    this.btnUpdateCancel = btnUpdateCancel;
    this.verticalLine = verticalLine;
    this.btnUpdateSure = btnUpdateSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGooglePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root,
    // for example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGooglePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so that bind receives the inflated root itself, while
    // attachToParent decides separately whether to add it to the parent.
    View root = inflater.inflate(R.layout.dialog_google_play, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGooglePlayBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the search at once; the later lookups are skipped, and id keeps
    // the failing value for the error message.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.btn_update_cancel;
      TextView btnUpdateCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCancel == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      // The lookup is generic, so it compiles to a cast at this assignment; a wrongly typed view
      // with a matching id would throw there.
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.btn_update_sure;
      TextView btnUpdateSure = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateSure == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the LinearLayout cast fails if bind
      // was given a root of another class.
      return new DialogGooglePlayBinding((LinearLayout) rootView, tvTitle, tvUpdateTitle, tvUpdateContent, btnUpdateCancel, verticalLine, btnUpdateSure);
    }
    // getResourceName needs the id to belong to the root's resources, and produces the full
    // package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
