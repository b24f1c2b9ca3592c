/*
 * Turns the item_help_video layout into a holder for an ImageView and a TextView under a
 * ConstraintLayout root. inflate loads the layout, may attach it, and passes the root to bind.
 * bind resolves both children by id and throws, naming the first one it cannot find.
 */
package com.td.hyperlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.td.hyperlink.R;

public final class ItemHelpVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView title;

  private ItemHelpVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; if attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_help_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpVideoBinding bind(@NonNull View rootView) {
    int id;
    // img is looked up before title, and id is left on whichever lookup failed, so the error names
    // that view.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when both children were found; the root must be a ConstraintLayout.
      return new ItemHelpVideoBinding((ConstraintLayout) rootView, img, title);
    }
    // Reached only via a break; the numeric id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
